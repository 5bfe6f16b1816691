package com.torsavel.android.commonlibrary.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchTest {
    public static class M extends BaseModel {}
    public static class VM extends BaseViewModel<M> { public VM(Application a) { super(a); } }
    public static class RawVM extends BaseViewModel { public RawVM(Application a) { super(a); } }
    public static class Mid<X extends BaseViewModel> extends BaseLiveDataActivity<X> { protected int initContentView() { return 0; } }
    public static class A extends Mid<VM> {}
    public static class RawA extends BaseLiveDataActivity { protected int initContentView() { return 0; } }

    @Test
    public void scratch() {
        assertEquals(M.class, new VM(RuntimeEnvironment.getApplication()).mModel.getClass());
        assertEquals(BaseModel.class, new RawVM(RuntimeEnvironment.getApplication()).mModel.getClass());
        assertEquals(VM.class, Robolectric.buildActivity(A.class).setup().get().mViewModel.getClass());
        assertEquals(BaseViewModel.class, Robolectric.buildActivity(RawA.class).setup().get().mViewModel.getClass());
    }
}
