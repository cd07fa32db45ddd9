/*
 * Builds a horizontal service bar in the given activity from the services stored in
 * RechargeDatabase. The constructor reads each row's name and three integers into parallel lists,
 * adds an extra "Package" entry when id 8 is present, and copies the lists into arrays. It then
 * binds a ServiceAdapter of id/name pairs to R.id.recycler_view. Taps go to
 * ServiceBarItemClickListener with this loader and the user key. The activity's layout must
 * already contain that view.
 */
package plus.sbs.OneTouch;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ItemListLoader {
    private List<String> names = new ArrayList<>();
    private List<Integer> ids = new ArrayList<>();
    private List<Integer> types = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private RecyclerView recyclerView;
    private ServiceAdapter adapter;
    private String userKey;

    String[] nameArray;
    Integer[] idArray;
    Integer[] typeArray;
    Integer[] valueArray;
    
    private RechargeDatabase db;
    private NetworkChecker prefs;
    /**
     * Despite its name, this holds the network availability result from NetworkChecker.
     */
    Boolean hasSavedData = false;
    public Activity activity;

    public ItemListLoader(Activity activity, String key_user) {
        this.activity = activity;
        this.userKey = key_user;
        db = new RechargeDatabase(this.activity);
        prefs = new NetworkChecker(this.activity);
        hasSavedData = prefs.isNetworkAvailable();
        // The columns are read by position: 0 is the name, and 1, 2 and 3 go into ids, types and
        // values.
        Cursor c = db.queryServices();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                String text = c.getString(0);
                int value = c.getInt(1);
                int value2 = c.getInt(2);
                int value3 = c.getInt(3);
                names.add(text);
                ids.add(value);
                types.add(value2);
                values.add(value3);
            }
            // When any row has id 8, a second entry with id 8, type 1 and value 0 is appended, so
            // id 8 appears twice in the bar.
            if (ids.contains(8)) {
                names.add("Package");
                ids.add(8);
                types.add(1);
                values.add(0);
            }
            nameArray = names.toArray(new String[names.size()]);
            idArray = ids.toArray(new Integer[ids.size()]);
            typeArray = types.toArray(new Integer[types.size()]);
            valueArray = values.toArray(new Integer[values.size()]);
        } else {
            Toast.makeText(this.activity, "Data Not Available.", Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed on both branches.
        c.close();
        recyclerView = this.activity.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ServiceAdapter(this.activity, this.buildItems());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.activity, new ServiceBarItemClickListener(this, key_user)));
    }

    /**
     * Pairs idArray[i] with nameArray[i]; both arrays are filled together, so their lengths match.
     */
    private ArrayList<IdNamePair> buildItems() {
        ArrayList<IdNamePair> list = new ArrayList<>();
        // No rows were loaded
        if (idArray == null) {
            return list;
        }
        for (int i = 0; i < idArray.length; i++) {
            list.add(new IdNamePair(idArray[i], nameArray[i]));
        }
        return list;
    }
}
