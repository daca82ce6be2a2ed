/*
 * RecyclerView adapter that shows wallpaper thumbnails. Each cell is a third of the RecyclerView's
 * measured width wide and 1.78 times that tall, and its image is loaded with Picasso. A click on a
 * cell opens that wallpaper through WallpaperClickListener.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.launcher.R;

import java.util.ArrayList;

public final class WallpaperSuggestionAdapter extends RecyclerView.Adapter {
 Context context;
 private int itemHeight;
 private int itemWidth;
 private ArrayList<WallpaperDataBeans> items;
 private RecyclerView recyclerView;

 public WallpaperSuggestionAdapter(Context context, RecyclerView recyclerView, ArrayList<WallpaperDataBeans> arrayList) {
  this.items = arrayList;
  this.context = context;
  this.recyclerView = recyclerView;
 }

 @Override
 public final int getItemCount() {
  // A null list counts as empty.
  if (this.items != null) {
   return this.items.size();
  }
  return 0;
 }

 @Override
 public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
  ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
  WallpaperDataBeans item = this.items.get(i);
  // Cell size is computed on the first bind and cached. Example: a width of 1080 px gives 360 px
  // wide and (int)(360 × 1.78) = 640 px tall. If the list is not measured yet, width 0 keeps
  // itemWidth at 0, so the next bind retries.
  if (this.itemWidth == 0) {
   this.itemWidth = this.recyclerView.getMeasuredWidth() / 3;
   this.itemHeight = (int) (this.itemWidth * 1.78f);
  }
  ViewGroup.LayoutParams layoutParams = themeViewHolder.itemView.getLayoutParams();
  layoutParams.width = this.itemWidth;
  layoutParams.height = this.itemHeight;
  // Picasso decodes the image at cell size and center-crops it, showing the default background
  // until the image loads.
  com.squareup.picasso.Picasso.get().load(item.WallpaperThumbUri).resize(this.itemWidth, this.itemHeight).centerCrop().placeholder(R.drawable.theme_default_background).into(themeViewHolder.preview);
  themeViewHolder.itemView.setOnClickListener(new WallpaperClickListener(this, item));
 }

 @Override
 public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
  return new ThemeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sidebar_suggestions_item_theme_wallpaper, viewGroup, false));
 }

 final class ThemeViewHolder extends RecyclerView.ViewHolder {
  private ImageView preview;

  ThemeViewHolder(View view) {
   super(view);
   this.preview = view.findViewById(R.id.theme_wallpaper_preview);
  }
 }
}
