/*
 * Feeds a list of GameModel rows to a list view: each row is a list_item layout whose two text
 * views show the game's time and number. Row views are reused; the first inflation caches both
 * TextViews in an ItemHolder set as the view's tag, and later calls read the holder back instead
 * of looking the views up again.
 */
package com.allerio.rdlresults;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class GameModelAdapter extends ArrayAdapter {

    private List<GameModel> gameModelList;
    private GameModel gameModel;
    private Context context;

    public GameModelAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        // The same list goes to the superclass and is kept here; getCount and getView both read
        // this field, so it must hold GameModel objects.
        this.gameModelList = objects;
    }

    @Override
    public int getCount() {
        return gameModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameModelList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder tempHolder = new ItemHolder();

        // A null convertView means no row is available to reuse, so a new one is inflated and its
        // holder is attached.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
            TextView gameTime = (TextView) convertView.findViewById(R.id.gameTime);
            TextView gameNumber = (TextView) convertView.findViewById(R.id.gameNumber);
            tempHolder.gameTime = gameTime;
            tempHolder.gameNumber = gameNumber;
            convertView.setTag(tempHolder);
        } else {
            // A recycled row carries the holder that was attached when it was first inflated.
            tempHolder = (ItemHolder) convertView.getTag();
        }
        // The model is looked up fresh for every position, and both texts are always rewritten, so
        // a reused row never keeps another game's values.
        gameModel = gameModelList.get(position);
        tempHolder.gameTime.setText(gameModel.getGameTime());
        tempHolder.gameNumber.setText(gameModel.getGameNumber());
        return convertView;

    }

    class ItemHolder {
        private TextView gameTime;
        private TextView gameNumber;

        public ItemHolder() {

        }
    }
}
