/*
 * Subclass of IndexScheduleFragment whose only change is returning the title_schedule_B string
 * resource from getTitle.
 */
package com.cytatix.rio.otherfragment;

import com.cytatix.rio.R;
import com.cytatix.rio.fragment.IndexScheduleFragment;

public class ScheduleBasketballFragment extends IndexScheduleFragment {

    @Override
    protected int getTitle() {
        return R.string.title_schedule_B;
    }
}
