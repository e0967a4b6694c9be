package androidx.databinding;

/** What the data-binding compiler generates in the app: DataBindingUtil instantiates this by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Registers the app module's mapper, so DataBindingUtil can find the binding classes for its
     * layouts.
     */
    DataBinderMapperImpl() {
        addMapper(new com.telletix.locari.DataBinderMapperImpl());
    }
}
