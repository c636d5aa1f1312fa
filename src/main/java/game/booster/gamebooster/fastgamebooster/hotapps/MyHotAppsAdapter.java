/*
 * Binds a list of MyAppsModel items to RecyclerView rows, with one view holder per row caching the
 * logo, name, ad label and clickable container. On each bind, Glide loads the item's image into
 * the logo, the name is set, and a tap opens the item's link with an ACTION_VIEW intent. The ad
 * label is shown only when the item's isAd value is exactly "yes". The adapter keeps the list it
 * was given, and the row count is that list's size.
 */
package game.booster.gamebooster.fastgamebooster.hotapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import game.booster.gamebooster.fastgamebooster.R;

import java.util.List;

public class MyHotAppsAdapter extends RecyclerView.Adapter<MyHotAppsAdapter.MyViewHolder> {
    Context context;
    List<MyAppsModel> myAppsModelsList;

    public MyHotAppsAdapter(Context context, List<MyAppsModel> myAppsModelsList) {
        this.context = context;
        this.myAppsModelsList = myAppsModelsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_apps,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final MyAppsModel myAppsModel= myAppsModelsList.get(position);
        Glide.with(context).load(myAppsModel.getImage()).into(holder.imageView);
        holder.textView.setText(myAppsModel.getName());

        // A new listener is set on every bind and captures this position's model, so a recycled
        // row always opens the link of the item it currently shows.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // If no installed app handles the URI, startActivity throws
                    // ActivityNotFoundException, which is caught and shown as a Toast instead of
                    // crashing.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myAppsModel.getLink())));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The comparison is exact and case-sensitive, so "Yes" hides the label, and a null isAd
        // would throw a NullPointerException here.
        if (myAppsModel.getIsAd().equals("yes")) {
            holder.tv_ad.setVisibility(View.VISIBLE);
        } else
            holder.tv_ad.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return myAppsModelsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView,tv_ad;
        LinearLayout ll_main;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.appLogo);
            textView=itemView.findViewById(R.id.appName);
            tv_ad=itemView.findViewById(R.id.tv_ad);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }
}
