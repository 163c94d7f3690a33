/*
 * Walks SearchActivity through hot words, the empty-query check, a search with its results and
 * history, one more page, opening a result, deleting history, and new searches started from a hot
 * word, the button and the keyboard. The lists are measured and laid out by hand, so their rows
 * exist to read and tap.
 */
package com.zenreren.llkx.activity.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.web.WebDetailActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.db.manager.JkdDBManager;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTest {

    /**
     * Measuring with zero specs and then laying out at 1000 by 10000 gives a short list enough
     * room to bind every row as a child.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * A textId of 0 means each row is itself the TextView, as in the hot-word list; otherwise the
     * text is looked up inside the row.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    @Test
    public void hotWordsHistoryAndPagedResults() throws Exception {
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getOpenIdKey(), "o1001");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = a.findViewById(R.id.search_page_hot_list);
        await(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals(asList("手机", "家常菜", "萌宠", "魔术", "徒步", "新能源"), texts(hot, 0));
        a.findViewById(R.id.search_hot_change_content_btn).performClick();
        // The change button swaps in a new batch, detected by its first word.
        await(() -> texts(hot, 0).get(0).equals("足球"));

        a.findViewById(R.id.layout_tool_bar_search_btn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.layout_tool_bar_search_edit_text)).setText(" 手机 ");
        a.findViewById(R.id.layout_tool_bar_search_btn).performClick();
        RecyclerView results = a.findViewById(R.id.search_result_list_view);
        await(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(asList("手机新品发布会今日举行", "专题：手机摄影入门技巧", "手机电池保养的五个误区", "手机拍大片的秘诀"),
                texts(results, R.id.item_search_title));
        RecyclerView history = a.findViewById(R.id.search_page_history_list);
        // The history entry has no surrounding spaces, so the keyword was trimmed before it was
        // searched and saved.
        assertEquals(asList("手机"), texts(history, R.id.item_search_history_text));

        a.onLoadmore(); // the next page starts after the last result: nothing is repeated
        // There is no condition to wait on when the count must stay the same, so the main looper
        // is idled 50 times with 20 ms sleeps, about a second, before checking that the count is
        // still 4.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, results.getAdapter().getItemCount());

        laidOut(results).getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());

        laidOut(history).getChildAt(0).findViewById(R.id.item_search_history_delete).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // Deletion clears the database copy as well as the adapter.
        assertEquals(asList(), JkdDBManager.getInstance().getHistoryList());

        // a new keyword, from a hot word, the button or the keyboard, starts again on an empty first page
        laidOut(hot).getChildAt(2).performClick();
        // The results are replaced, not appended, by the single title for the third hot word.
        await(() -> texts(results, R.id.item_search_title).equals(asList("今日天气早知道")));
        TextView input = a.findViewById(R.id.layout_tool_bar_search_edit_text);
        input.setText("夜跑");
        a.findViewById(R.id.layout_tool_bar_search_btn).performClick();
        await(() -> texts(results, R.id.item_search_title).equals(asList("城市夜跑指南")));
        input.setText("手机");
        // The keyboard's search action triggers the same search as the button, giving back four
        // results rather than more.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(results, R.id.item_search_title).size() == 4);
    }
}
