// Stand-in for worker8's RadioGroupPlus (the real library is not served here): a LinearLayout whose
// RadioButtons, nested at any depth, form one exclusive group; checking one (by tap or setChecked)
// unchecks the previous one and reports the new button's id to the OnCheckedChangeListener.
package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class RadioGroupPlus extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private RadioButton checked;

    /** Hooks views as they are added, here and in every nested ViewGroup. */
    private final OnHierarchyChangeListener tracker = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            hook(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    };

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(tracker);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == NO_ID) button.setId(generateViewId());
            if (button.isChecked()) select(button);
            button.setOnCheckedChangeListener((b, isChecked) -> {
                if (isChecked) select((RadioButton) b);
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setOnHierarchyChangeListener(tracker);
            for (int i = 0; i < group.getChildCount(); i++) hook(group.getChildAt(i));
        }
    }

    private void select(RadioButton button) {
        if (button == checked) return;
        RadioButton previous = checked;
        checked = button;
        if (previous != null) previous.setChecked(false);
        if (listener != null) listener.onCheckedChanged(this, button.getId());
    }
}
