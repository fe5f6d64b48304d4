/*
 * Builds the merged mapper that DataBindingUtil uses by registering the app's own mapper once, in
 * the constructor.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates, normally written by the data binding compiler:
 * it holds the app's mapper, which brings the library mappers that it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sysazo.maas_tokyo_app.DataBinderMapperImpl());
    }
}
