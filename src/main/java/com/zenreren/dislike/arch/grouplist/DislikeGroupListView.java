package com.zenreren.dislike.arch.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

/**
 * Grouped list: a vertical stack of sections, each a block of item views with an optional
 * description under it. Sections are built with {@link #newSection(Context)} and
 * {@link SectionInfo#addTo(DislikeGroupListView)}.
 * <p>
 * Separator style bits: 1 lines between the items of a section, 2 lines above and below each
 * section; 0 none, 3 both (the default).
 */
public class DislikeGroupListView extends LinearLayout {

    public static final int SEPARATOR_BETWEEN_ITEMS = 1;
    public static final int SEPARATOR_SECTION_EDGES = 2;

    private static final int SEPARATOR_COLOR = 0xFFE5E5E5;

    private int mSeparatorStyle = SEPARATOR_BETWEEN_ITEMS | SEPARATOR_SECTION_EDGES;

    public DislikeGroupListView(Context context) {
        this(context, null);
    }

    public DislikeGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Applies to the sections added afterwards.
     */
    public void setSeparatorStyle(int separatorStyle) {
        mSeparatorStyle = separatorStyle;
    }

    /**
     * A row with only a title: no icon, no detail, no accessory.
     */
    public DislikeCommonListItemView createItemView(CharSequence text) {
        return createItemView(null, text, null, HORIZONTAL, DislikeCommonListItemView.ACCESSORY_TYPE_NONE);
    }

    /**
     * @param orientation   LinearLayout.HORIZONTAL or VERTICAL, see DislikeCommonListItemView
     * @param accessoryType 0 none, 2 switch
     */
    public DislikeCommonListItemView createItemView(Drawable drawable, CharSequence text, String detailText,
                                                    int orientation, int accessoryType) {
        DislikeCommonListItemView itemView = new DislikeCommonListItemView(getContext());
        itemView.setOrientation(orientation);
        itemView.setImageDrawable(drawable);
        itemView.setText(text);
        itemView.setDetailText(detailText);
        itemView.setAccessoryType(accessoryType);
        return itemView;
    }

    public static SectionInfo newSection(Context context) {
        return new SectionInfo(context);
    }

    /**
     * Builder of one section.
     */
    public static class SectionInfo {

        private final Context mContext;

        private final List<DislikeBaseListItemView> mItemViews = new ArrayList<>();

        private CharSequence mDescription;

        SectionInfo(Context context) {
            mContext = context;
        }

        /**
         * Text shown under the section; empty shows none.
         */
        public SectionInfo setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        /**
         * Appends an item; the listener, if any, handles clicks on the whole item.
         */
        public SectionInfo addItemView(DislikeBaseListItemView itemView, View.OnClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            mItemViews.add(itemView);
            return this;
        }

        /**
         * Builds the section and appends it to the list.
         */
        public void addTo(DislikeGroupListView groupListView) {
            int style = groupListView.mSeparatorStyle;
            int line = Math.max(1, DisplayUtils.dp2px(groupListView.getContext(), 1) / 2);

            LinearLayout sectionLayout = new LinearLayout(mContext);
            sectionLayout.setOrientation(VERTICAL);
            LayoutParams sectionLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            sectionLp.topMargin = DisplayUtils.dp2px(groupListView.getContext(), 16);

            if ((style & SEPARATOR_SECTION_EDGES) != 0) {
                sectionLayout.addView(createLine(line), new LayoutParams(LayoutParams.MATCH_PARENT, line));
            }

            LinearLayout itemsLayout = new LinearLayout(mContext);
            itemsLayout.setOrientation(VERTICAL);
            itemsLayout.setBackgroundColor(Color.WHITE);
            if ((style & SEPARATOR_BETWEEN_ITEMS) != 0) {
                GradientDrawable divider = new GradientDrawable();
                divider.setColor(SEPARATOR_COLOR);
                divider.setSize(0, line);
                // Dividers skip gone items, so hiding an item leaves no double line.
                itemsLayout.setDividerDrawable(new InsetDrawable(divider, DisplayUtils.dp2px(groupListView.getContext(), 16), 0, 0, 0));
                itemsLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
            }
            for (DislikeBaseListItemView itemView : mItemViews) {
                itemsLayout.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            sectionLayout.addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if ((style & SEPARATOR_SECTION_EDGES) != 0) {
                sectionLayout.addView(createLine(line), new LayoutParams(LayoutParams.MATCH_PARENT, line));
            }

            if (!TextUtils.isEmpty(mDescription)) {
                TextView descriptionView = new TextView(mContext);
                descriptionView.setText(mDescription);
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                descriptionView.setTextColor(0xFF999999);
                int padding = DisplayUtils.dp2px(groupListView.getContext(), 16);
                descriptionView.setPadding(padding, DisplayUtils.dp2px(groupListView.getContext(), 8), padding, 0);
                sectionLayout.addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            groupListView.addView(sectionLayout, sectionLp);
        }

        private View createLine(int height) {
            View line = new View(mContext);
            line.setBackgroundColor(SEPARATOR_COLOR);
            line.setMinimumHeight(height);
            return line;
        }
    }
}
