package plus.sbs.OneTouch;

import android.widget.Toast;

class ProfileErrorListener2 implements b.b.a.s.a_2  {
    final ProfileActivity activity;
    ProfileErrorListener2(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
