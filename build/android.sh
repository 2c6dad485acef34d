#!/usr/bin/env bash
# Android build steps Maven has no plugin for: jetify the old libraries, unpack every AAR
# (classes onto the class paths, res to aapt, assets merged), run aapt for R and the
# resources apk, and tell Robolectric where they are. Run by maven-antrun in generate-sources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
aar=$t/aar
rm -rf "$aar" "$t/generated-sources/r" "$t/assets"
mkdir -p "$aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"

pairs=()
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar)
  case $n in
    androidx.*) cp "$f" "$aar/$n.aar" ;;
    *) pairs+=("$f" "$aar/$n.aar") ;;
  esac
done
java -cp "$JETIFIER_CP" "$root/build/Jetify.java" "${pairs[@]}"

res=(-S "$root/src/main/res")
packages=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  unzip -qo "$f" -d "$d"
  case $(basename "$d") in
    androidx.test.*) classes=$t/test-classes ;;
    *) classes=$t/classes ;;
  esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  if [ -d "$d/res" ]; then
    # aapt 10 reads <item type="id"/> but not aapt2's <id/>.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$t/assets/"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$t/assets" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=pe.com.gallevel
PROPS
