package com.zenreren.dislike.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;

/**
 * Title bar with a centred title and rows of buttons on its left and right. The children are built
 * in code; the layout that holds it gives the height and background.
 */
public class Toolbar extends FrameLayout {

    private LinearLayout leftLayout;

    private LinearLayout rightLayout;

    private TextView titleView;

    /**
     * Text colour of the title and the text buttons: the theme's primary text colour.
     */
    private ColorStateList textColor;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        textColor = array.getColorStateList(0);
        array.recycle();

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if (textColor != null) {
            titleView.setTextColor(textColor);
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Keeps the title centred and clear of the buttons: both its side margins are the wider of the
     * two button rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(leftLayout, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightLayout, widthMeasureSpec, heightMeasureSpec);
        int margin = Math.max(leftLayout.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        if (lp.leftMargin != margin || lp.rightMargin != margin) {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds an image button after the existing left buttons.
     *
     * @return the button, for its click listener
     */
    public View addLeftImageButton(int drawableRes) {
        ImageButton button = createImageButton(drawableRes);
        leftLayout.addView(button, buttonParams());
        return button;
    }

    /**
     * Adds an image button before the existing right buttons.
     *
     * @return the button, for its click listener
     */
    public View addRightImageButton(int drawableRes) {
        ImageButton button = createImageButton(drawableRes);
        rightLayout.addView(button, 0, buttonParams());
        return button;
    }

    /**
     * Adds a text button after the existing left buttons.
     */
    public Button addLeftButton(String text) {
        Button button = createTextButton(text);
        leftLayout.addView(button, buttonParams());
        return button;
    }

    /**
     * Adds a text button before the existing right buttons.
     */
    public Button addRightButton(String text) {
        Button button = createTextButton(text);
        rightLayout.addView(button, 0, buttonParams());
        return button;
    }

    public void setCenterTitle(String title) {
        titleView.setText(title);
    }

    public void setCenterTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    /**
     * @param size text size in pixels, as Resources.getDimension gives it
     */
    public void setCenterTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private ImageButton createImageButton(int drawableRes) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundResource(resolveSelectableBackground());
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DisplayUtils.dp2px(getContext(), 12);
        button.setPadding(padding, padding, padding, padding);
        button.setImageResource(drawableRes);
        button.setMinimumWidth(DisplayUtils.dp2px(getContext(), 48));
        return button;
    }

    private Button createTextButton(String text) {
        Button button = new Button(getContext());
        button.setBackgroundResource(resolveSelectableBackground());
        button.setAllCaps(false);
        button.setMinWidth(DisplayUtils.dp2px(getContext(), 48));
        button.setMinimumWidth(DisplayUtils.dp2px(getContext(), 48));
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(DisplayUtils.dp2px(getContext(), 12), 0, DisplayUtils.dp2px(getContext(), 12), 0);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (textColor != null) {
            button.setTextColor(textColor);
        }
        button.setText(text);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * The theme's borderless selectable background, or none.
     */
    private int resolveSelectableBackground() {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
                && value.resourceId != 0) {
            return value.resourceId;
        }
        return 0;
    }
}
