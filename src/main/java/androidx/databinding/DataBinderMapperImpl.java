/*
 * Turns a layout id into its binding. Only aceite_fragment gets one, an AceiteFragmentBinding
 * built over the given root view. Every other lookup answers null or 0: other layout ids,
 * multi-root layouts, tags and BR ids.
 */
package androidx.databinding;

import android.view.View;

import br.com.belnovo.taxi.taximachine.R;
import br.com.belnovo.taxi.taximachine.databinding.AceiteFragmentBinding;

/**
 * Maps the app's layouts to their bindings, in place of the data-binding compiler's output.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other single-root layout id falls through to null.
        return layoutId == R.layout.aceite_fragment ? new AceiteFragmentBinding(bindingComponent, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
