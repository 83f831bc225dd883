/*
 * A PagerBase subclass that reports its page count as the number of its child views and keeps a
 * tab listener callback set from outside.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.views.PagerBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabPagerView extends PagerBase
{
    /**
     * A Kotlin no-argument callback returning Unit; this class only stores and returns it and
     * never invokes it.
     */
    public Function0<Unit> tabListener;

    public final int getPage()
    {
        return 0;
    }

    public final void setPage(int v)
    {
        lh.u_2.B0(v, null);
        throw null;
    }

    /**
     * The count is read live from getChildCount, so it follows every child added or removed.
     */
    public final int getPageCount()
    {
        return this.getChildCount();
    }

    public final List<PageTitle> getPageTitles()
    {
        return null;
    }

    public final Function0<Unit> getTabListener()
    {
        return this.tabListener;
    }

    public final void setTabListener(Function0<Unit> tabListener)
    {
        this.tabListener = tabListener;
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params)
    {
        super.addView(view, index, params);
        Unit unit = Unit.INSTANCE;
        lh.u_2.B0(0, null);
        throw null;
    }

    @Override
    public final boolean addViewInLayout(View view, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout)
    {
        super.addViewInLayout(view, index, params, preventRequestLayout);
        lh.u_2.B0(0, null);
        throw null;
    }

    protected TabPagerView()
    {
        super(null, null);
    }
}
