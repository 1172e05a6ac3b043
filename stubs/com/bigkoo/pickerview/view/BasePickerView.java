/*
 * Part of the Android-PickerView replacement (the library isn't served): what the time and the
 * options picker share. A picker is an overlay put into a view group (the one given with
 * setDecorView, else the activity's content): a tinted frame holding, at its bottom, either a bar
 * with Cancel and OK above the wheels, or the app's own layout with the wheels put into its
 * LinearLayout of the given id name. Each wheel is an android NumberPicker showing the items of a
 * WheelAdapter.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.adapter.WheelAdapter;

public abstract class BasePickerView {

    public static final int DEFAULT_OUTSIDE_COLOR = 0x60000000;

    protected final Context context;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout wheelsView;
    private final View customView;
    private final CustomListener customListener;
    private final boolean outSideCancelable;
    private boolean keyBackCancelable = true;
    private View clickView;

    BasePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                   int outSideColor, boolean outSideCancelable, String... wheelsIdNames) {
        this.context = context;
        this.decorView = decorView;
        this.customListener = customListener;
        this.outSideCancelable = outSideCancelable;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasePickerView.this.outSideCancelable) {
                    dismiss();
                }
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || !keyBackCancelable) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true); // taps on the picker itself don't count as outside
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout wheels = null;
        if (layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(customView);
            for (String name : wheelsIdNames) {
                int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
                View found = id == 0 ? null : customView.findViewById(id);
                if (found instanceof LinearLayout) {
                    wheels = (LinearLayout) found;
                    break;
                }
            }
        } else {
            customView = null;
            content.addView(createButtonBar());
        }
        if (wheels == null) {
            wheels = new LinearLayout(context);
            content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wheelsView = wheels;
    }

    private View createButtonBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The library's bar also has a title between the buttons and lets the app set their texts;
        // here the texts are fixed and a blank spacer sits between them.
        TextView cancel = barButton("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = barButton("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok);
        return bar;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(0xFF057DFF);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** Called by a subclass once its wheels are in place: hands the app's layout to its listener. */
    void finishLayout() {
        if (customView != null && customListener != null) {
            customListener.customLayout(customView);
        }
    }

    /** The OK button of the built-in bar: report the picked values. */
    abstract void onConfirm();

    Wheel addWheel(Runnable onChanged) {
        Wheel wheel = new Wheel(context, onChanged);
        boolean horizontal = wheelsView.getOrientation() == LinearLayout.HORIZONTAL;
        wheelsView.addView(wheel.picker, new LinearLayout.LayoutParams(
                horizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    void removeWheel(Wheel wheel) {
        wheelsView.removeView(wheel.picker);
    }

    View getClickView() {
        return clickView;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /**
     * withAnim is ignored; unlike the library, nothing is animated.
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup parent = decorView != null ? decorView : activityContent();
        parent.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus takes the back key; a picker that ignores it leaves focus (and its first tap) alone.
        rootView.setFocusableInTouchMode(keyBackCancelable);
        if (keyBackCancelable) {
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * The overlay is removed at once; the library first plays an exit animation.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    private ViewGroup activityContent() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalStateException("A picker needs setDecorView or an activity context");
        }
        return (ViewGroup) ((Activity) c).findViewById(android.R.id.content);
    }

    /** One column: a NumberPicker showing an adapter's items, each followed by a label. */
    static final class Wheel {
        final NumberPicker picker;
        private WheelAdapter adapter;

        Wheel(Context context, final Runnable onChanged) {
            // A NumberPicker wraps from its last value back to the first once it has enough
            // values, while the library's wheels are not cyclic by default.
            picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    onChanged.run();
                }
            });
        }

        /** format (may be null) is applied to each item before the label is added. */
        void setAdapter(WheelAdapter adapter, String label, String format) {
            this.adapter = adapter;
            int count = Math.max(1, adapter.getItemsCount());
            String[] shown = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = i < adapter.getItemsCount() ? adapter.getItem(i) : "";
                String text = format != null ? String.format(format, item) : String.valueOf(item);
                shown[i] = label == null ? text : text + label;
            }
            int keep = picker.getValue();
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(count - 1);
            picker.setDisplayedValues(shown);
            setCurrentItem(keep);
        }

        WheelAdapter getAdapter() {
            return adapter;
        }

        int getCurrentItem() {
            return picker.getValue();
        }

        void setCurrentItem(int index) {
            picker.setValue(Math.max(0, Math.min(picker.getMaxValue(), index)));
        }
    }
}
