/*
 * Lists in-app purchase items by SKU string. Title, price and description come from the
 * Inventory's SkuDetails, and the icon from a drawable whose name ends in a number mapped from the
 * SKU. getView binds a cell only when both the SKU and the inventory are non-null; otherwise it
 * returns the inflated or recycled cell untouched. Cells are inflated once, and their child views
 * are cached in a ViewHolder tag.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatra.iclubmanagerfree.helpers.inapp.Inventory;
import com.seltatra.iclubmanagerfree.helpers.inapp.SkuDetails;

import java.util.List;

public class AdapterVitaminas extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<String> itemsList;
	private Inventory myInventory;	
	private Context context;	
	private int selectedPos = -1;

	// Constructor
	public AdapterVitaminas(Context c, Inventory myInventory, List<String> items)
	{
		this.myInventory = myInventory;
		this.itemsList = items;
		this.context = c;
		this.mInflater = LayoutInflater.from(c);
	}


	// Override methods
	@Override
	public int getCount() 
	{
		return itemsList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		View v = convertView;
		if (v == null) 
		{
			v = mInflater.inflate(R.layout.celda_vitaminas, null);			        

			holder = new ViewHolder();	    
			holder.itemName = (TextView) v.findViewById(R.id.item_name);
			holder.itemPrice = (TextView) v.findViewById(R.id.item_price);
			holder.itemDescription = (TextView) v.findViewById(R.id.item_description);
			holder.icon = (ImageView) v.findViewById(R.id.icon);
			holder.buyButton = (Button) v.findViewById(R.id.buy_button);			

			v.setTag(holder);
		}

		String SKU = itemsList.get(position);
		// With a null inventory no text or icon is set, so a row shows only what the layout or a
		// recycled cell already holds.
		if ((SKU!=null) && (myInventory != null))
		{ 
			holder = (ViewHolder) v.getTag();   			
			SkuDetails productDetails = myInventory.getSkuDetails(SKU);	

			// A SKU the inventory has no details for still gets its icon, but its text fields are
			// left unchanged.
			if (productDetails!=null)
			{
				holder.itemName.setText(productDetails.getTitle());				
				holder.itemPrice.setText(productDetails.getPrice());
				holder.itemDescription.setText(productDetails.getDescription());
			}
			// The index from getIconIndex completes the name: "aumentar_presupuesto_100m" gives 6
			// and looks up "inapp_6". A missing drawable yields 0 and leaves the icon as it was.
			int imageID = context.getResources().getIdentifier("drawable/inapp_" + getIconIndex(SKU), "drawable", context.getPackageName());
			if (imageID != 0)
				holder.icon.setImageDrawable(context.getResources().getDrawable(imageID));  		


		}			

		return v;
	}
	
	/**
	 * Exact, case-sensitive match against twelve known SKUs, returning 1 to 12. Any other SKU
	 * returns 0, which then asks for "inapp_0".
	 */
	private int getIconIndex(String SKU)
	{
		int indexIcon = 0;
		if (SKU.equals("aumentar_nivel_manager_1"))
			indexIcon = 1;
		else if (SKU.equals("aumentar_nivel_manager_2"))
			indexIcon = 2;
		else if (SKU.equals("aumentar_nivel_manager_3"))
			indexIcon = 3;
		else if (SKU.equals("aumentar_nivel_manager_maximo"))
			indexIcon = 4;
		else if (SKU.equals("aumentar_presupuesto_1000m"))
			indexIcon = 5;
		else if (SKU.equals("aumentar_presupuesto_100m"))
			indexIcon = 6;
		else if (SKU.equals("aumentar_presupuesto_50m"))
			indexIcon = 7;
		else if (SKU.equals("aumentar_presupuesto_10m"))
			indexIcon = 8;
		else if (SKU.equals("aumentar_confianza_1"))
			indexIcon = 9;
		else if (SKU.equals("aumentar_confianza_2"))
			indexIcon = 10;
		else if (SKU.equals("aumentar_confianza_3"))
			indexIcon = 11;
		else if (SKU.equals("version_completa"))
			indexIcon = 12;
			
		return indexIcon;
	}

	// Other methods
	public void setSelectedPosition(int pos)
	{
		selectedPos = pos;

		notifyDataSetChanged();
	}

	public int getSelectedPosition()
	{
		return selectedPos;
	}

	// Clase para maximizar el View   	
	class ViewHolder
	{
		private TextView itemName;
		private TextView itemPrice;
		private TextView itemDescription;
		private Button buyButton;
		private ImageView icon;
	}

}
