/*
 * Lets hand-written bindings work with DataBindingUtil and ViewDataBinding. It keeps the view
 * model set under BR.viewModel and turns the generated binding steps into no-ops. The wiring
 * happens when the lifecycle owner is set, which hands the stored view model to the bindViewModel
 * override of a subclass.
 */
package ua.com.wl.yuvelircapital.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import ua.com.wl.yuvelircapital.BR;

/**
 * Base of the hand-written bindings (the data-binding compiler is not used): the views are looked
 * up by their subclasses, and the view model variable is kept for the layout.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    @Nullable protected Object mViewModel;

    protected LayoutBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields; there are none, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        setRootTag(root); // lets DataBindingUtil.getBinding(root) find this binding
    }

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        mViewModel = variable;
        return true;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override protected void executeBindings() {}

    @Override public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // setVariable must come before setLifecycleOwner: if the owner is set first, the view
        // model is still null here and bindViewModel is never called.
        if (lifecycleOwner != null && mViewModel != null) bindViewModel(mViewModel, lifecycleOwner);
    }

    /** What a layout's expressions would do: ties its views to [viewModel] for [owner]'s lifetime. */
    protected void bindViewModel(@NonNull Object viewModel, @NonNull LifecycleOwner owner) {}
}
