package androidx.databinding;

/**
 * What the data binding processor would have generated: the app-wide mapper that DataBindingUtil
 * loads, adding the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pe.com.gallevel.DataBinderMapperImpl());
    }
}
