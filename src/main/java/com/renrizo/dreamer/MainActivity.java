package com.renrizo.dreamer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Main screen. Holds Home, Report and Personal under a bottom navigation bar, with a search field
 * and the way to Setting. The first open schedules both reminders.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated screen keeps the tab that the fragment manager restores.
        if (savedInstanceState == null) {
            toShowFragment(new Home(null));
        }
        toNavigate();
        toSearch();
        toOpenSetting();
        toSetAlarmsOnce();
    }

    private void toShowFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    private void toShowTab(int itemId) {
        if (itemId == R.id.report) {
            toShowFragment(new Report());
        } else if (itemId == R.id.personal) {
            toShowFragment(new Personal());
        } else {
            toShowFragment(new Home(null));
        }
    }

    private void toNavigate() {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                toShowTab(item.getItemId());
                return true;
            }
        });
        // After a search the Dreams item is still selected, so tapping it again shows all dreams.
        bottomNavigation.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem item) {
                toShowTab(item.getItemId());
            }
        });
    }

    private void toSearch() {
        final EditText search = findViewById(R.id.search);
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    toShowFragment(new Home(search.getText().toString()));
                    return true;
                }
                return false;
            }
        });
    }

    private void toOpenSetting() {
        findViewById(R.id.toSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Setting.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    /**
     * On the first open only, schedules the daily dream reminder and the reality-check chain the
     * way the receivers reschedule themselves, then clears "ForOneTime".
     */
    private void toSetAlarmsOnce() {
        ADFSP adfsp = new ADFSP(this);
        if (adfsp.isForOneTime()) {
            new BroadCastingForDream().toSetAlarm(this, getIntent());
            new BroadCastingForRealityCheck().toSetAlarm(this, getIntent(), adfsp.getGapTime());
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("ForOneTime", false).apply();
        }
    }
}
