/*
 * Hosts the schedule screen as swipeable tabs: onCreateView inflates the layout, and initView
 * builds an ordered list of titled page fragments, wraps it in a pager adapter on this fragment's
 * child fragment manager and binds the tab strip to the ViewPager. Page fragments are created from
 * their classes as the pager needs them, so each listed class needs a public no-argument
 * constructor.
 */
package com.cytatix.rio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytatix.rio.R;
import com.cytatix.rio.otherfragment.ScheduleAthleticsFragment;
import com.cytatix.rio.otherfragment.ScheduleBadmintonFragment;
import com.cytatix.rio.otherfragment.ScheduleBasketballFragment;
import com.cytatix.rio.otherfragment.ScheduleBengchuangFragment;
import com.cytatix.rio.otherfragment.ScheduleBoxingFragment;
import com.cytatix.rio.otherfragment.ScheduleDivingFragment;
import com.cytatix.rio.otherfragment.ScheduleFangBoatFragment;
import com.cytatix.rio.otherfragment.ScheduleFootballFragment;
import com.cytatix.rio.otherfragment.ScheduleJijianFragment;
import com.cytatix.rio.otherfragment.ScheduleLiftingFragment;
import com.cytatix.rio.otherfragment.ScheduleMashuFragment;
import com.cytatix.rio.otherfragment.ScheduleQugunboatFragment;
import com.cytatix.rio.otherfragment.ScheduleRoudaoFragment;
import com.cytatix.rio.otherfragment.ScheduleSaitingFragment;
import com.cytatix.rio.otherfragment.ScheduleShatangTennisFragment;
import com.cytatix.rio.otherfragment.ScheduleShejianFragment;
import com.cytatix.rio.otherfragment.ScheduleShootingFragment;
import com.cytatix.rio.otherfragment.ScheduleSwimmingFragment;
import com.cytatix.rio.otherfragment.ScheduleTabletennisFragment;
import com.cytatix.rio.otherfragment.ScheduleTaiquandaoFragment;
import com.cytatix.rio.otherfragment.ScheduleTennisFragment;
import com.cytatix.rio.otherfragment.ScheduleTicaoFragment;
import com.cytatix.rio.otherfragment.ScheduleVolleyballFragment;
import com.cytatix.rio.otherfragment.TotalScheduleFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ScheduleFragment extends Fragment {


    public static ScheduleFragment newInstance() {
        ScheduleFragment fragment = new ScheduleFragment();
        return fragment;
    }
    /**
     * The public empty constructor is required so the system can recreate this fragment after a
     * configuration change or process death; newInstance adds no arguments.
     */
    public ScheduleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_schedule,container,false);

                // Views are looked up on the freshly inflated view because getView() still returns
                // null until onCreateView returns.
                initView(view);
        return view;

    }

    private void initView(View view) {
        // The child fragment manager keeps the pages owned by this fragment, so they are saved and
        // restored with it. Each R.string id becomes a tab title, and the add order is the tab
        // order: title_allpoint at position 0, then the schedule titles, ending with
        // title_schedule_Z at position 25, for 26 tabs. Position 18 pairs title_schedule_S with
        // IndexScheduleFragment, whose getTitle returns that same id to find its watch-point text,
        // so the two must change together.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(R.string.title_allpoint, AllPointFragment.class)
                .add(R.string.title_schedule_A, TotalScheduleFragment.class)
                .add(R.string.title_schedule_B, ScheduleBasketballFragment.class)
                .add(R.string.title_schedule_C, ScheduleFootballFragment.class)
                .add(R.string.title_schedule_D, ScheduleTabletennisFragment.class)
                .add(R.string.title_schedule_E, ScheduleSwimmingFragment.class)
                .add(R.string.title_schedule_F, ScheduleTennisFragment.class)
                .add(R.string.title_schedule_G, ScheduleBadmintonFragment.class)
                .add(R.string.title_schedule_H, ScheduleDivingFragment.class)
                .add(R.string.title_schedule_I, ScheduleLiftingFragment.class)
                .add(R.string.title_schedule_J, ScheduleAthleticsFragment.class)
                .add(R.string.title_schedule_K, ScheduleTicaoFragment.class)
                .add(R.string.title_schedule_L, ScheduleShatangTennisFragment.class)
                .add(R.string.title_schedule_N, ScheduleJijianFragment.class)
                .add(R.string.title_schedule_O, ScheduleRoudaoFragment.class)
                .add(R.string.title_schedule_P, ScheduleFangBoatFragment.class)
                .add(R.string.title_schedule_Q, ScheduleShootingFragment.class)
                .add(R.string.title_schedule_R, ScheduleVolleyballFragment.class)
                .add(R.string.title_schedule_S, IndexScheduleFragment.class)
                .add(R.string.title_schedule_T, ScheduleMashuFragment.class)
                .add(R.string.title_schedule_U, ScheduleSaitingFragment.class)
                .add(R.string.title_schedule_V, ScheduleShejianFragment.class)
                .add(R.string.title_schedule_W, ScheduleQugunboatFragment.class)
                .add(R.string.title_schedule_X, ScheduleTaiquandaoFragment.class)
                .add(R.string.title_schedule_Y, ScheduleBengchuangFragment.class)
                .add(R.string.title_schedule_Z, ScheduleBoxingFragment.class)
                .create());

        ViewPager viewPager = (ViewPager) view. findViewById(R.id.viewpager_schedule);
        // The adapter has to be set before setViewPager, since the tab strip builds its tabs from
        // the pager's adapter when it is bound.
        viewPager.setAdapter(adapter);

        // Once bound, the strip follows page swipes and switches pages when a tab is tapped.
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab_schedule);
        viewPagerTab.setViewPager(viewPager);



    }
}
