package android.databinding;

import android.view.View;

import com.fendaro.R;
import com.fendaro.databinding.FragmentRiksosDetailBindingImpl;

/**
 * Hand-written in place of the class the data-binding compiler generates. DataBindingUtil creates
 * one instance and asks it which binding belongs to an inflated layout; ViewDataBinding reads
 * TARGET_MIN_SDK to decide how the root view keeps its binding.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_riksos_detail: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout/fragment_riksos_detail_0".equals(tag)) {
                    return new FragmentRiksosDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_riksos_detail is invalid. Received: " + tag);
            }
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/fragment_riksos_detail_0".equals(tag)) {
            return R.layout.fragment_riksos_detail;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "order";
        }
        return null;
    }
}
