/*
 * Builds a view with the user's name, avatar and three stored totals read from ADFSP, plus a list
 * of the dreams returned by DataBase.getLiked. Everything is read once in onCreateView, so values
 * stored later appear only after the view is created again.
 */
package com.renrizo.dreamer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class Personal extends Fragment {


    public Personal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_personal, container, false);
        toShowData(v);
        forStar(v);
        return v;
    }

    /**
     * Reverses the list from getLiked, so its last entry shows first; the adapter keeps this same
     * list and removes rows from it on delete.
     */
    private void forStar(View v){
        ArrayList<DreamData> liked=new DataBase(getContext()).getLiked();
        RecyclerView recyclerView=v.findViewById(R.id.recyclerView);
        Collections.reverse(liked);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerAdaptorForDreamJounral adaptorForDreamJounral=new RecyclerAdaptorForDreamJounral(getContext(),liked);
        recyclerView.setAdapter(adaptorForDreamJounral);
    }

    /**
     * Only reads stored values and displays them.
     */
    private void toShowData(View v) {
        TextView userName=v.findViewById(R.id.UserName);
        TextView totalReality=v.findViewById(R.id.TotalReality);
        TextView totalDreamWrite=v.findViewById(R.id.totalDreamWrite);
        TextView totalLucid=v.findViewById(R.id.totalLucid);
        ImageView userAvatar=v.findViewById(R.id.UserAvatar);

        ADFSP adfsp=new ADFSP(getContext());
        userName.setText(adfsp.getName());
        userAvatar.setImageResource(adfsp.getUserAvatar());
        // The totals are ints, so String.valueOf is needed; an int passed straight to setText
        // would be taken as a string resource ID.
        totalReality.setText(String.valueOf(adfsp.getTotalReality()));
        totalDreamWrite.setText(String.valueOf(adfsp.getTotalDreamWrite()));
        totalLucid.setText(String.valueOf(adfsp.getTotalLucid()));
    }
}
