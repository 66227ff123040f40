/*
 * Shows every stored pattern word with its count. toGetData reads the word list from ADFSP and
 * builds a matching list of counts as strings, in the same order. It then reverses both lists so
 * the last stored word comes first. It uses the recyclerView that onCreateView sets, so it must
 * run after that assignment.
 */
package com.renrizo.dreamer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class Report extends Fragment {

    RecyclerView recyclerView;
    public Report() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_report, container, false);
        recyclerView=v.findViewById(R.id.recyclerForPattern);
        toGetData();
        return v;
    }

    public void toGetData(){
        ADFSP adfsp=new ADFSP(getContext());
        ArrayList<String> patterns=adfsp.getArrayListOfPattern();
        ArrayList<String> counts=new ArrayList<>();
        for(int i=0;i<patterns.size();i++){
            counts.add(String.valueOf(adfsp.getPatternCount(patterns.get(i))));
        }
        // Both lists must be reversed together to keep each word paired with its count; words [a,
        // b] with counts [2, 5] become [b, a] and [5, 2].
        Collections.reverse(patterns);
        Collections.reverse(counts);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerPatternAdaptor adaptor=new RecyclerPatternAdaptor(getContext(),patterns,counts);
        recyclerView.setAdapter(adaptor);
    }
}
