/*
 * Screen that shows the string passed in the TestText intent extra in its one text view.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class TestActivity extends android.support.v7.app.AppCompatActivity {

    private TextView testView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        testView = (TextView) findViewById(R.id.test);

        // getting text from intent
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // If the TestText key is missing, getString returns null, and setText shows null as empty
        // text.
        String test = bundle.getString("TestText");

        testView.setText(test);

    }
}
