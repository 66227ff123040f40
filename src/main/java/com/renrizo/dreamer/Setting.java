/*
 * Runs the settings screen. onCreate opens one private SharedPreferences store and then wires each
 * control to a handler. The handlers write the keys "Name", "Password", "ImagePath",
 * "RealitySound", "GapTime", "hour" and "minute" into that store, and some of them also schedule
 * or cancel alarms through AlarmManager. The reality-check alarm is a broadcast to
 * BroadCastingForRealityCheck under RealityCheckAlarmPendingCode. The wake-up alarm picked in the
 * nested TimeForDay dialog goes to BroadCastingForDream under DreamAlarmCode. The literal string
 * "null" under "Password" means no password is set.
 */
package com.renrizo.dreamer;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class Setting extends AppCompatActivity {
    /**
     * Assigned in onCreate before any listener is registered, so every dialog callback below,
     * which can only fire after onCreate, finds it set.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Every findViewById here and in the to* methods needs the layout set on the line above;
        // looked up earlier, the views would be null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The same file name is opened again in toSetGapTime and TimeForDay, so all writes land
        // in one store.
        sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The label is filled only here; toChangeName writes the store but does not update this
        // view.
        TextView textView = findViewById(R.id.Name);
        ADFSP adfsp=new ADFSP(this);
        textView.setText(adfsp.getName());
        toOpenAds();
        toBack();
        toChangeName();
        toSetPassword();
        toChangePassword();
        toRemovePassword();
        toChangeSound();
        toCheckGapTime();
        toChangeTime();
        toChangeImage();
        toOffRealityCheckNotification();
    }

    /**
     * Initializes the Mobile Ads SDK with the id from resources, then loads the banner only when
     * ADFSP reports the app is not paid; otherwise the banner view is left unloaded.
     */
    private void toOpenAds() {
        MobileAds.initialize(this, getString(R.string.ads_id));
        ADFSP adfsp=new ADFSP(this);
        boolean isPaid=adfsp.isPaid();
        if (!isPaid){
            AdView mAdView = findViewById(R.id.banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

    }

    /**
     * A checked switch means reality-check notifications are off, so checking cancels the pending
     * alarm and unchecking schedules a new one GapTime hours ahead. This method does not set the
     * switch's starting state from stored data, and the choice is not saved.
     */
    private void toOffRealityCheckNotification() {
        Switch mySwitch = findViewById(R.id.buttonForOff);
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    toCancelAlarm();
                }else {
                    toSetAlarm();
                }
            }
        });
    }

    /**
     * Gap time is in hours here too. For example, gap 2 gives 1000*60*60*2 = 7,200,000 ms from now.
     */
    private void toSetAlarm() {
       ADFSP adfsp=new ADFSP(this);
        Intent intent = new Intent(getApplicationContext(), BroadCastingForRealityCheck.class);
        // Same receiver class and request code as in toCancelAlarm and toSetGapTime, so all three
        // refer to one alarm; AlarmManager replaces an earlier alarm that has a matching
        // PendingIntent, so a new call moves the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                adfsp.RealityCheckAlarmPendingCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // On API 23 and up setAndAllowWhileIdle lets the alarm fire while the device is idle in
        // Doze; older versions fall back to plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000 *60*60* adfsp.getGapTime(), pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000 *60*60* adfsp.getGapTime(), pendingIntent);
    }

    /**
     * Cancellation matches the PendingIntent by intent target and request code, so rebuilding it
     * the same way as toSetAlarm finds that alarm; if none is pending, cancel does nothing.
     */
    private void toCancelAlarm() {
        ADFSP adfsp = new ADFSP(this);

        // Create the PendingIntent with the same configuration
        Intent intent = new Intent(getApplicationContext(), BroadCastingForRealityCheck.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(),
                adfsp.RealityCheckAlarmPendingCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Cancel the alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void toBack() {
        findViewById(R.id.toBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button and onBackPressed both open MainActivity this way, with
                // no transition animation.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        TextView textView = findViewById(R.id.MainTitle);
        textView.setText("Setting");
    }

    /**
     * The Change button saves non-empty text under "Name"; empty text only shows a toast and saves
     * nothing. AlertDialog buttons close the dialog in both cases.
     */
    private void toChangeName() {
        findViewById(R.id.changeName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh EditText is made on each click, and the button callback reads it through
                // the captured local.
                EditText name = new EditText(Setting.this);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder
                        (Setting.this).setTitle("Enter Your Name");
                // The field is prefilled with the current name, so the user edits it rather than
                // typing it again.
                ADFSP adfsp=new ADFSP(getApplicationContext());
                name.setText(adfsp.getName());
                alertDialog.setView(name);
                alertDialog.setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (name.getText().length() != 0) {
                            sp.edit().putString("Name", name.getText().toString()).apply();
                            Toast.makeText(Setting.this, "Name Change Successfully", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Setting.this, "Enter Your Name First", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Any non-empty entry overwrites "Password", whether or not a password already exists; an
     * empty entry saves nothing.
     */
    private void toSetPassword() {
        findViewById(R.id.SetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText name = new EditText(Setting.this);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder
                        (Setting.this).setTitle("Enter Your Password");
                // The number class with the password variation brings up a digit keyboard, and the
                // transformation method on the next line masks the typed characters.
                name.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                name.setTransformationMethod(PasswordTransformationMethod.getInstance());
                name.setHint("Enter Password");
                alertDialog.setView(name);
                alertDialog.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (name.getText().length() != 0) {
                            sp.edit().putString("Password", name.getText().toString()).apply();
                            Toast.makeText(Setting.this, "PassWord Set", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Setting.this, "Enter Your Password First", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Acts only when a password exists; "null" is passed as the default, so a missing key counts
     * the same as a removed password and leads to toShowDialog.
     */
    private void toChangePassword() {
        findViewById(R.id.ChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sp.getString("Password", "null").equals("null")) {
                    EditText password = new EditText(Setting.this);
                    password.setHint("Enter Password");
                    password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder
                            (Setting.this).setTitle("Enter Your Password");
                    alertDialog.setView(password);
                    alertDialog.setPositiveButton("Change", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A non-empty entry replaces the stored password outright; an empty
                            // one leaves it unchanged.
                            if (password.getText().length() != 0) {
                                sp.edit().putString("Password", password.getText().toString()).apply();
                                Toast.makeText(Setting.this, "Password Change Successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(Setting.this, "Enter Your Password", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    toShowDialog();
                }
            }
        });
    }

    /**
     * Removal writes the string "null" rather than deleting the key, so the same check in
     * toChangePassword and here then sees no password.
     */
    private void toRemovePassword() {
        findViewById(R.id.toRemovePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sp.getString("Password", "null").equals("null")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting.this);
                    alertDialog.setTitle("Do you Want to Remove Password?")
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sp.edit().putString("Password", "null").apply();
                                    Toast.makeText(Setting.this, "Password Removed Successfully", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    toShowDialog();
                }
            }
        });
    }

    /**
     * A one-button notice used by change and remove when no password is stored.
     */
    private void toShowDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting.this);
        alertDialog.setTitle("You Have not Set Password Yet!")
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Lets the user pick one of six avatars in a dialog and saves the chosen drawable id under
     * "ImagePath" on Okay.
     */
    private void toChangeImage() {

        // One-element array so the anonymous listeners can change it, since captured locals must
        // stay effectively final. It is made once per toChangeImage call and shared by every
        // opening of the dialog, so a pick survives Cancel: tap image4, cancel, reopen, press
        // Okay, and image4 is saved. With no tap at all, image2 is saved.
        int[] imagePath={R.drawable.image2};

        findViewById(R.id.changeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held in an array for the same capture reason; each click inflates a new layout,
                // so highlights start from the layout's defaults.
                final View[] view = {View.inflate(Setting.this, R.layout.image_view, null)};
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Setting.this);
                alertDialog.setView(view[0]).setTitle("Select Avatar").setPositiveButton("Okay",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                    // Saves the drawable resource id as an int, not a path or a
                                    // file.
                                    sp.edit().putInt("ImagePath", imagePath[0]).apply();
                                    Toast.makeText(Setting.this, "Avatar Changed Successfully", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Listeners are attached after show; this still works because the inflated view
                // already exists and only needs the handlers before the user taps.
                alertDialog.create().show();
                view[0].findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // Clearing all six highlights before marking the tapped avatar keeps at
                        // most one avatar highlighted.
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image1).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image1;
                    }
                });
                view[0].findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image2).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image2;
                    }
                });
                view[0].findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image3).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image3;
                    }
                });
                view[0].findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image4).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image4;
                    }
                });
                view[0].findViewById(R.id.image5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image5).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image5;
                    }
                });
                view[0].findViewById(R.id.image6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        toClearAvatarHighlight(view[0]);
                        view[0].findViewById(R.id.image6).setBackgroundResource(R.drawable.for_avatar);
                        imagePath[0] =R.drawable.image6;
                    }
                });
            }
        });
    }

    /**
     * Sets the switch from ADFSP before attaching the listener, so this first setChecked does not
     * trigger a write back to the store.
     */
    private void toChangeSound() {
        Switch switchbutton = findViewById(R.id.button);
        boolean checked = new ADFSP(this).isRealitySound();
        switchbutton.setChecked(checked);
        switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new switch state under "RealitySound" on every toggle.
                if (isChecked) {
                    sp.edit().putBoolean("RealitySound", true).apply();
                } else
                    sp.edit().putBoolean("RealitySound", false).apply();
            }
        });
    }

    /**
     * Asks for a break time in hours. A non-empty entry is saved under "GapTime" and passed to
     * toSetGapTime, which stores it again and reschedules the reality-check alarm. For example,
     * "3" schedules the alarm 3 hours, or 10,800,000 ms, from now. Empty input only shows a toast.
     */
    private void toCheckGapTime() {
        findViewById(R.id.toChangeBreakTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText time = new EditText(Setting.this);
                // TYPE_CLASS_NUMBER without the signed or decimal flags allows plain digits only,
                // and at most nine of them always fit an int.
                time.setInputType(InputType.TYPE_CLASS_NUMBER);
                time.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                time.setHint("Enter Time For Break");
                new AlertDialog.Builder(Setting.this).setTitle("Enter Time In Hours").
                        setView(time).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (time.getText().toString().length() != 0) {
                            sp.edit().putInt("GapTime", Integer.parseInt(time.getText().toString())).apply();
                            Toast.makeText(Setting.this, "Successfully Changed", Toast.LENGTH_SHORT).show();
                            // Integer.valueOf gives an Integer, which is unboxed to the int
                            // parameter of toSetGapTime.
                            toSetGapTime(Integer.valueOf(time.getText().toString()));
                            dialog.dismiss();
                        } else {
                            Toast.makeText(Setting.this, "Enter Time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Stores the gap and schedules one reality-check alarm gapTime hours ahead on the shared
     * request code, replacing any pending one. Unlike toSetAlarm, it uses plain set on every API
     * level.
     */
    private void toSetGapTime(int gapTime) {
        // This local shadows the field but opens the same file name, so both write to one store.
        SharedPreferences sp=getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sp.edit().putInt("GapTime", gapTime).apply();

        Intent intent = new Intent(Setting.this, BroadCastingForRealityCheck.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Setting.this,
                new ADFSP(Setting.this).RealityCheckAlarmPendingCode,
                intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 1000 *60*60* gapTime, pendingIntent);
    }

    /**
     * Shows TimeForDay through the support FragmentManager under the tag "Day".
     */
    private void toChangeTime() {
        findViewById(R.id.toChangeDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new TimeForDay();
                dialogFragment.show(getSupportFragmentManager(), "Day");
            }
        });
    }

    /**
     * Resets all six avatar views in the given dialog layout to the plain background.
     */
    public void toClearAvatarHighlight(View view) {
        view.findViewById(R.id.image1).setBackgroundResource(R.drawable.not);
        view.findViewById(R.id.image2).setBackgroundResource(R.drawable.not);
        view.findViewById(R.id.image3).setBackgroundResource(R.drawable.not);
        view.findViewById(R.id.image4).setBackgroundResource(R.drawable.not);
        view.findViewById(R.id.image5).setBackgroundResource(R.drawable.not);
        view.findViewById(R.id.image6).setBackgroundResource(R.drawable.not);
    }

    /**
     * Starts MainActivity without animation instead of calling super, so the default back handling
     * does not run.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * A static nested class, so the framework can recreate the fragment without an outer Setting
     * instance. It shows a time picker and, on confirm, stores the wake-up time and schedules the
     * dream alarm.
     */
    public static class TimeForDay extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens at the current hour and minute, and uses 24-hour format only when
            // the device setting asks for it.
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, currentHour, currentMinute, DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            // Hour and minute are written in two separate apply calls to the same store.
            SharedPreferences sp = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
            Toast.makeText(getContext(), "Wake up Time Changed Successfully", Toast.LENGTH_LONG).show();
            sp.edit().putInt("hour", hour).apply();
            sp.edit().putInt("minute", minute).apply();


            Intent intent = new Intent(getContext(), BroadCastingForDream.class);
            // This uses DreamAlarmCode, not the RealityCheckAlarmPendingCode used for the
            // reality-check alarm, and targets a different receiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(),
                    new ADFSP(getContext()).DreamAlarmCode,
                    intent, 0);
            AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // This sets today's date with the chosen hour and minute and seconds at 0.
            // Milliseconds keep their current value. A time already passed today moves to
            // tomorrow.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), hour, minute, 0);
            // Example: at 22:30, picking 07:00 gives today 07:00, which has already passed, so the
            // alarm moves to tomorrow 07:00. Picking the current minute also moves it to tomorrow,
            // because the seconds were set to 0.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.DATE, 1);
            long setTime = calendar.getTimeInMillis();
            // Same API split as toSetAlarm: from API 23 up, the alarm may fire while the device is
            // idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        setTime, pendingIntent);
            else
                manager.set(AlarmManager.RTC_WAKEUP,
                        setTime, pendingIntent);
        }
    }

}
