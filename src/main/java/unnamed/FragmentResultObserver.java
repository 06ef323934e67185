/*
 * Reacts to a Boolean change. On true it calls b(1) and dismiss on the fragment, then passes the
 * view model's u holder with Boolean.FALSE to i.f.
 */
package unnamed;

public final class FragmentResultObserver implements ValueObserver {

   public final androidx.biometric.c fragment;

   public FragmentResultObserver(androidx.biometric.c fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // A null value throws NullPointerException when unboxed, and false causes no action.
      if ((Boolean) value) {
         androidx.biometric.c fragment = this.fragment;
         fragment.b(1);
         fragment.dismiss();
         androidx.biometric.i viewModel = fragment.b_3;
         // u is created on first use, so i.f is never handed a null holder here.
         if (viewModel.u == null) {
            viewModel.u = new CapacityList<>();
         }

         androidx.biometric.i.f(viewModel.u, Boolean.FALSE);
      }

   }
}
