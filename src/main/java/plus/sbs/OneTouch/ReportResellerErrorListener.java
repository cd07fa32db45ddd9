package plus.sbs.OneTouch;

import android.widget.Toast;

import b.b.a.s.a_2;
import b.b.a.x;

class ReportResellerErrorListener implements a_2{
    ResellerAdapter.SmsRequestOwner owner;

    ReportResellerErrorListener(ResellerAdapter.SmsRequestOwner owner){
        this.owner = owner;
    }

    @Override
    public void a(x error) {
        // Dismiss the progress dialog first so it does not stay up behind the long error toast.
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context,
                error.toString(),
                Toast.LENGTH_LONG).show();
    }
}
