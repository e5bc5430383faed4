package app.proxy.list;

import android.view.ViewGroup;

import b.c.a.a.LogUtil;

import e.o.b.b0;
import e.o.b.g0;
import e.o.b.k0;
import e.o.b.m_2;

import java.util.ArrayList;

public class ProxyFragmentAdapter extends g0 {
    public b0 fragmentManager;
    public ArrayList<m_2> fragments = new ArrayList<>();

    /**
     * fragmentTitles is accepted but not stored.
     */
    public ProxyFragmentAdapter(b0 fm, ArrayList<m_2> fragments, String[] fragmentTitles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return fragments != null ? fragments.size() : 0;
    }

    // 隐藏而不销毁对应的Fragment
    @Override
    public void a(ViewGroup container, int position, Object object) {
        m_2 f = fragments.get(position);
        b0 fm = fragmentManager;
        e.o.b.a ft = new e.o.b.a(fm);
        b0 attachedManager = f.D;
        // A fragment whose D is set to a manager other than ft.p makes this throw
        // IllegalStateException before ft.b is called.
        if (attachedManager != null && attachedManager != ft.p) {
            throw new IllegalStateException(LogUtil.newBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                    .append(f.toString()).append(" is already attached to a FragmentManager.").toString());
        }
        ft.b(new k0.a(4, f));
        ft.f();
    }
}
