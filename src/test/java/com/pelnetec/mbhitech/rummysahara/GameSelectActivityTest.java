package com.pelnetec.mbhitech.rummysahara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameSelectActivityTest extends AppTestBase {

    @Test
    public void headerAndDrawerAreFilled() {
        loggedInAs("alice", "secret", "1");
        GameSelectActivity activity = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        final TextView realCash = activity.findViewById(R.id.real_cash_text);
        waitFor(() -> realCash.getText().toString().equals("500.00"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.user_title)).getText().toString());
        assertEquals("10000", ((TextView) activity.findViewById(R.id.practice_pts)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.id_title)).getText().toString().startsWith("ID: "));
        ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(11, drawer.getExpandableListAdapter().getGroupCount());
        assertEquals(8, drawer.getExpandableListAdapter().getChildrenCount(0));
    }
}
