/*
 * Adapter that shows one row per DreamData, with the dream's date and an icon for whether it was
 * lucid. Tapping a row opens ToShowFullDream with the entry's fields as extras. A long press asks
 * for confirmation, then deletes the entry from DataBase and lowers the stored totals and pattern
 * counts. It also removes the row from the list passed to the constructor, which is the caller's
 * own list object.
 */
package com.renrizo.dreamer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerAdaptorForDreamJounral extends RecyclerView.Adapter<RecyclerAdaptorForDreamJounral.ViewHolder>{

    Context context;
    /**
     * The constructor replaces this empty list, so data is the list object the caller passed in.
     */
    ArrayList<DreamData> data=new ArrayList<>();
    public RecyclerAdaptorForDreamJounral(Context context,ArrayList<DreamData> data) {
        this.context = context;
        this.data=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.for_dream_jounral_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Animation animation=AnimationUtils.loadAnimation(context,R.anim.for_recycler);
        // Each row's animation starts 100 ms later per position, so rows 0, 1 and 2 begin at 0,
        // 100 and 200 ms, giving a staggered entrance.
        animation.setStartOffset(position*100);
        holder.parent.setAnimation(animation);
        DreamData currentData=data.get(position);
        // "No" sets the cancel icon; any other value sets the lucid icon, so a recycled row does
        // not keep the icon of the dream it showed before.
        if(currentData.getLucidOcc().equals("No")){
            holder.Occ.setImageResource(R.drawable.ic_baseline_cancel_24);
        }
        else{
            holder.Occ.setImageResource(R.drawable.ic_twotone_check_circle_24);
        }
        holder.date.setText(currentData.dreamDate);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are passed as extras taken from the DreamData bound to this row, so
                // the opened screen needs no database lookup.
                Intent intent=new Intent(context,ToShowFullDream.class);
                intent.putExtra("Date",currentData.getDreamDate());
                intent.putExtra("DreamText",currentData.getDreamText());
                intent.putExtra("LucidOcc",currentData.getLucidOcc());
                intent.putExtra("Pattern",currentData.getDreamPattern());
                intent.putExtra("isLiked",currentData.getLiked());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }
        });
        holder.parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog dialog= new AlertDialog.Builder(context).setTitle("You Want to Delete").setIcon(R.drawable.ic_baseline_cancel_24)
                        .setMessage("Are you Sure? ")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The entry is deleted from DataBase by its date and text. The
                                // stored counters are then lowered to match: the dream-write total
                                // every time, the lucid total only when LucidOcc is "Yes", and the
                                // pattern counts for each word of the pattern.
                                DataBase dataBase=new DataBase(context);
                                dataBase.Delete(currentData.getDreamDate(),currentData.getDreamText());
                                Toast.makeText(context, "Successfully Deleted", Toast.LENGTH_LONG).show();
                                toDeletePattern(data.get(position).getDreamPattern());
                                toDeleteDreamWrite();
                                if(currentData.getLucidOcc().equals("Yes")){
                                    toDeleteLucid();
                                }
                                // Removing the item shifts every later row up by one;
                                // notifyDataSetChanged then rebinds all rows, so the position
                                // captured by each listener matches the list again.
                                data.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                dialog.show();
                return true;
            }
        });
    }


    /**
     * Reads the total through ADFSP and writes it back one lower under "TotalLucid" in the
     * package-named private preferences; 5 becomes 4.
     */
    private void toDeleteLucid(){
        int totalLucid=new ADFSP(context).getTotalLucid();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("TotalLucid",totalLucid-1).apply();
    }

    /**
     * Same step as toDeleteLucid but for "TotalDreamWrite"; a total of 3 becomes 2.
     */
    private void toDeleteDreamWrite(){
        int totalDreamWrite= new ADFSP(context).getTotalDreamWrite();
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("TotalDreamWrite",totalDreamWrite-1).apply();
    }

    /**
     * Lowers the stored count of each pattern word that is in the saved pattern list, and drops a
     * word from the list once its count reaches zero. Example: "Flying water" gives the words
     * flying and water; a flying count of 1 removes flying, and a water count of 3 becomes 2.
     */
    private void toDeletePattern(String pattern){
        ADFSP adfsp=new ADFSP(context);
        ArrayList<String> arrayListOfPattern=adfsp.getArrayListOfPattern();
        // Collapses runs of whitespace to one space and trims the ends, so "  a \n b " becomes "a
        // b" and the split gives no empty words between them.
        pattern=pattern.replaceAll("\\s+"," ").trim();
        String[] patterns=pattern.toLowerCase().split(" ");
        Log.i("Text",pattern+" "+patterns.length);
        for(int i = 0; i< patterns.length; i++) {
            String word =  patterns[i].toLowerCase();
            word = word.trim();
            Log.i("Text", "from oldpattern " + word);
            // An empty pattern still splits into one empty string, which this check skips.
            if (word.length() != 0) {
                if(arrayListOfPattern.contains(word)){
                    int newCount=adfsp.getPatternCount(word)-1;
                    if(newCount==0){
                        // At zero the word leaves the list, and no count of zero is stored.
                        arrayListOfPattern.remove(word);
                    }
                    else {
                        adfsp.setPatternCount(word, newCount);
                    }
                }
            }
        }
        // The list is saved once after the loop, so it holds every removal made in the loop.
        adfsp.setArrayListOfPattern(arrayListOfPattern);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the three views of one row; parent is the row container that gets the animation and
     * both click listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView date;
        LinearLayout parent;
        ImageView Occ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.Date);
            Occ=itemView.findViewById(R.id.LucidOcc);
            parent=itemView.findViewById(R.id.MainParentForDream);
        }
    }
}
