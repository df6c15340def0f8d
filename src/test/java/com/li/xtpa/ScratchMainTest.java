package com.li.xtpa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import androidx.fragment.app.FragmentTabHost;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScratchMainTest extends AppTestBase {
    @Test
    public void dump() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.li_activity_home, null);
        print(v, "");
        System.out.println("tabs id " + android.R.id.tabs + " tabhost " + android.R.id.tabhost);
        FragmentTabHost h = (FragmentTabHost) v;
        androidx.fragment.app.FragmentActivity act = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get(); act.setContentView(v); h.setup(act, act.getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < 4; i++) {h.addTab(h.newTabSpec("t" + i).setIndicator(new View(RuntimeEnvironment.getApplication())), androidx.fragment.app.Fragment.class, null); System.out.println("after add " + h.getTabWidget().getChildCount()+" "+h.getTabWidget());};
        TabWidget w = h.getTabWidget();
        System.out.println("count " + w.getChildCount() + " tabcount " + w.getTabCount() + " child1 " + w.getChildTabViewAt(1));
    }
    static void print(View v, String ind) {
        System.out.println(ind + v.getClass().getName() + " id=" + v.getId());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
