/*
 * Three-page slider of DayGridView pages. On each slide it rotates the MonthGrid models among the
 * first, middle and last pages, so no view is recreated. The newly exposed page's grid is rebuilt
 * one month before or after, starting from the owner's firstDayOfWeek. Only the middle page's
 * model keeps the owner as its listener. After a page change the month label is refreshed and a
 * callback is raised.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.content.Context;

import fr.pcsoft.wdjava.ui.utils.SlidingPager;

class MonthPagerAdapter extends SlidingPager<DayGridView> {

    final WDCalendrier owner;

    MonthPagerAdapter(WDCalendrier wdCalendrier, Context ctx) {
        super(ctx);
        this.owner = wdCalendrier;
    }

    @Override
    public void onPageChanged() {
        this.owner.updateLibelleMoisCourant();
        this.owner.appelPCode(118);
    }

    @Override
    public void onPageBackward() {
        DayGridView oldCurrent = getFirstPage();
        DayGridView oldNext = getMiddlePage();
        DayGridView oldPrevious = getLastPage();
        MonthGrid current = oldCurrent.getModel();
        MonthGrid next = oldNext.getModel();
        MonthGrid _new = oldPrevious.getModel();
        oldNext.setModel(current);
        oldPrevious.setModel(next);
        _new = _new.copyFrom(current);
        _new.previousMonth(this.owner.firstDayOfWeek);
        oldCurrent.setModel(_new);
        // After rotation the listener is cleared on both outer models, so only the middle one
        // notifies the owner.
        oldCurrent.getModel().setListener(null);
        oldNext.getModel().setListener(this.owner);
        oldPrevious.getModel().setListener(null);
    }

    @Override
    public DayGridView createPage(Context context) {
        return new DayGridView(this.owner, context);
    }

    @Override
    public void onPageForward() {
        DayGridView oldCurrent = getFirstPage();
        DayGridView oldNext = getMiddlePage();
        DayGridView oldPrevious = getLastPage();
        MonthGrid current = oldCurrent.getModel();
        MonthGrid next = oldNext.getModel();
        MonthGrid _new = oldPrevious.getModel();
        oldCurrent.setModel(next);
        oldNext.setModel(_new);
        _new = current.copyFrom(_new);
        _new.nextMonth(this.owner.firstDayOfWeek);
        oldPrevious.setModel(_new);
        oldCurrent.getModel().setListener(null);
        oldNext.getModel().setListener(this.owner);
        oldPrevious.getModel().setListener(null);
    }
}
