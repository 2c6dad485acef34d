/*
 * Maps four layouts to their binding classes for the data binding library. getDataBinder turns a
 * layout resource id into a local code 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * root view's tag names the same layout, and builds the binding. getLayoutId goes the other way,
 * from tag to resource id. Layouts outside these four yield null or 0, and collectDependencies
 * adds the base adapters mapper for the library's own layouts.
 */
package pe.com.gallevel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.com.gallevel.databinding.RowItemDestinoBindingImpl;
import pe.com.gallevel.databinding.RowItemOrigenBindingImpl;
import pe.com.gallevel.databinding.SearchDestinoBindingImpl;
import pe.com.gallevel.databinding.SearchOrigenBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these four.
   */
  private static final int LAYOUT_ROWITEMDESTINO = 1;

  private static final int LAYOUT_ROWITEMORIGEN = 2;

  private static final int LAYOUT_SEARCHDESTINO = 3;

  private static final int LAYOUT_SEARCHORIGEN = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(pe.com.gallevel.R.layout.row_item_destino, LAYOUT_ROWITEMDESTINO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pe.com.gallevel.R.layout.row_item_origen, LAYOUT_ROWITEMORIGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pe.com.gallevel.R.layout.search_destino, LAYOUT_SEARCHDESTINO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(pe.com.gallevel.R.layout.search_origen, LAYOUT_SEARCHORIGEN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, any layout outside the four looks up as 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag can't be matched to its layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ROWITEMDESTINO: {
          // The tag must be exactly this layout's tag; any other tag, such as another layout's,
          // throws.
          if ("layout/row_item_destino_0".equals(tag)) {
            return new RowItemDestinoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_destino is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMORIGEN: {
          if ("layout/row_item_origen_0".equals(tag)) {
            return new RowItemOrigenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_origen is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHDESTINO: {
          if ("layout/search_destino_0".equals(tag)) {
            return new SearchDestinoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_destino is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHORIGEN: {
          if ("layout/search_origen_0".equals(tag)) {
            return new SearchOrigenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_origen is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here is bound from several root views: a known layout only has its first view's
    // tag checked, and every path returns null or throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares, so a new layout needs a matching entry
     * here, in INTERNAL_LAYOUT_ID_LOOKUP and in the switch.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/row_item_destino_0", pe.com.gallevel.R.layout.row_item_destino);
      sKeys.put("layout/row_item_origen_0", pe.com.gallevel.R.layout.row_item_origen);
      sKeys.put("layout/search_destino_0", pe.com.gallevel.R.layout.search_destino);
      sKeys.put("layout/search_origen_0", pe.com.gallevel.R.layout.search_origen);
    }
  }
}
