/*
 * Shows the dream journal list, either all dreams or only those matching a search term, with a
 * button that opens ToAddDream. On each view creation the data is loaded from DataBase, reversed
 * and handed to the list adapter.
 */
package com.renrizo.dreamer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

public class Home extends Fragment {

    /**
     * A null value means no search, and every dream is shown.
     */
    String toSearch;

    // Used when the fragment manager rebuilds the fragment; it then shows every dream.
    public Home() {
    }

    /**
     * The term is kept in a field, not in the fragment's arguments, so a recreated fragment loses
     * it and shows all dreams.
     */
    public Home(String toSearch) {
        this.toSearch = toSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerForDream);
        ArrayList<DreamData> arrayList = new ArrayList<>();

        if (toSearch == null) {
            arrayList = new DataBase(getContext()).toGetData();
        } else {
            arrayList = new DataBase(getContext()).toSearch(toSearch);
        }
        // Reverses the order DataBase returned, so the rows it gave last are shown first.
        Collections.reverse(arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdaptorForDreamJounral(getContext(), arrayList));

        FloatingActionButton toAddDream = v.findViewById(R.id.toAddDream);

        toAddDream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The no-animation flag makes the add-dream screen open without a transition.
                getContext().startActivity(new Intent(getContext(), ToAddDream.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });
        return v;
    }


}
