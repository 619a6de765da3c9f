/*
 * Builds a list-based dislike dialog for a Pangle ad: the constructor inflates the custom layout,
 * turns each filter word into its name for a simple ArrayAdapter, and on a tap passes the
 * FilterWord at the same position to the registered listener before dismissing. The listener may
 * be set any time before a tap; without one a tap only closes the dialog.
 */
package com.evdenia.app.TrainPassNative.ttad.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.evdenia.app.TrainPassNative.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom dislike dialog: lists the ad's filter words; picking one reports it and closes the
 * dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        setContentView(R.layout.dlg_dislike_custom);
        // Kept final because the click lambda reads it long after the constructor returns.
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        // names keeps the order of words, so an adapter position indexes both lists alike.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView list = findViewById(R.id.lv_dislike_custom);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(words.get(position));
            }
            // Dismisses whether or not a listener was set.
            dismiss();
        });
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
