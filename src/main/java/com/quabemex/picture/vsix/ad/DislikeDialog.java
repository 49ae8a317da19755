/*
 * A custom dislike dialog that shows an ad's filter words as one flat list and reports the tapped
 * word back. The constructor flattens the nested options of the given DislikeInfo into leaf words.
 * onCreate binds them through FilterWordAdapter to the TTDislikeListView in dlg_dislike_custom. A
 * tap closes the dialog and passes the chosen word to the listener set with setListener.
 */
package com.quabemex.picture.vsix.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.quabemex.picture.vsix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * app dislike dialog
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public interface ShowListener {

    }

    final DislikeInfo cancelWords;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;

    /**
     * Recurses through any depth of nesting and keeps only leaves, dropping the parents that have
     * second options: [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null input gives an empty list,
     * so the result is never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> flattedFilterWords = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    List<FilterWord> secondFilterWords = flattenFilterWords(filterWord.getOptions());
                    flattedFilterWords.addAll(secondFilterWords);
                } else {
                    flattedFilterWords.add(filterWord);
                }
            }
        }
        return flattedFilterWords;
    }

    public DislikeDialog(Context context, DislikeInfo cancelWords) {
        super(context);
        this.cancelWords = cancelWords;
        // cancelWords is dereferenced here, so the constructor needs a non-null DislikeInfo.
        this.filterWords = flattenFilterWords(cancelWords.getFilterWords());
        this.personalizationPrompt = cancelWords.getPersonalizationPrompt();
    }

    private OnFilterSelectedListener listener;

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnShowListener(ShowListener showListener) {
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A fresh TextView is built on every call and convertView is ignored; the padding of
            // 40 is in pixels.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Names the list view inside the layout that the base class treats as the dislike list.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires that the view with this id in the layout is a TTDislikeListView.
        TTDislikeListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the listener runs, and it closes even when no
                // listener is set.
                dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    // If reading the item fails, null is passed on, so the listener has to accept
                    // a null word.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    listener.onFilterSelected(filterWord);
                }
            }
        });
    }
}
