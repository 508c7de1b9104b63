/*
 * Feeds team rows from a list of Equipo objects to a spinner-style view, showing each item's
 * nombre and a crest drawable looked up by name at runtime. getView builds the closed-state cell
 * and getDropDownView the open-list cell from different layouts. Both inflate a view only when
 * none is recycled and keep its child views in a ViewHolder tag. setSelectedPosition stores an
 * index and refreshes attached views, and getSelectedPosition returns it.
 */
package com.seltatra.iclubmanagerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterSpinner_equipos extends BaseAdapter 
{
    private LayoutInflater mInflater;    
    private List<Equipo> mListEquipo;
    /**
     * -1 means no row has been chosen yet; no check ties a stored index to getCount.
     */
    private int selectedPos = -1;	
    private Context context;
    
	// Constructor
  	public AdapterSpinner_equipos(Context c, List<Equipo> list) 
  	{
  		mListEquipo = list;
  		mInflater = LayoutInflater.from(c);
  		this.context = c;
  	}

  	
  	// Override methods
  	@Override
  	public int getCount()  
  	{
  		return mListEquipo.size();
  	}

  	@Override
  	public Object getItem(int position)  
  	{
  		return mListEquipo.get(position);
  	}

  	@Override
    public long getItemId(int position)  
  	{
  		// The list index doubles as the row id, so ids shift if the list is reordered.
  		return position;
  	}

  	
   	@Override
   	public View getView(int position, View convertView, ViewGroup parent) 
   	{
   		ViewHolder holder;
   		View v = convertView;
   		
   		// Only a newly inflated view gets a holder; a recycled convertView already carries one in
   		// its tag.
   		if (v == null) 
   		{
   			v = mInflater.inflate(R.layout.celda_spinner_equipos, null);			        
	                   	    
   		    holder = new ViewHolder();	    
   		    holder.equipo = (TextView) v.findViewById(R.id.title);
   		    holder.escudo = (ImageView) v.findViewById(R.id.escudo);   		    
   		       		   
   		    v.setTag(holder);
   		}
   		
   		Equipo equipo = mListEquipo.get(position);
   		if (equipo != null) 
   		{ 
   			holder = (ViewHolder) v.getTag();   			
  
   			holder.equipo.setText(equipo.nombre);   			

			// The resource name is built from escudo, e.g. escudo 7 looks up "escudo7".
			// getIdentifier returns 0 when no such drawable exists, and the image view then keeps
			// what it had.
			int imageID = context.getResources().getIdentifier("drawable/escudo" + equipo.escudo, "drawable", context.getPackageName());
			if (imageID != 0)
				holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));  
				
   		}
   		    		
   		return v;
   	}
   	
   	@Override
   	public View getDropDownView(int position, View convertView, ViewGroup parent)
   	{
   		ViewHolder holder;
   		View v = convertView;
   		
   		if (v == null) 
   		{
   			// Same binding as getView, but with the drop-down layout, so rows in the open list can
   			// look different from the closed spinner.
   			v = mInflater.inflate(R.layout.selector_equipos_dropdown, null);			        
	                   	    
   		    holder = new ViewHolder();	    
   		    holder.equipo = (TextView) v.findViewById(R.id.title);
   		    holder.escudo = (ImageView) v.findViewById(R.id.escudo);   		    
   		       		   
   		    v.setTag(holder);
   		}
   		
   		Equipo equipo = mListEquipo.get(position);
   		if (equipo != null) 
   		{ 
   			holder = (ViewHolder) v.getTag();   			
  
   			holder.equipo.setText(equipo.nombre);   			

			int imageID = context.getResources().getIdentifier("drawable/escudo" + equipo.escudo, "drawable", context.getPackageName());
			if (imageID != 0)
				holder.escudo.setImageDrawable(context.getResources().getDrawable(imageID));  
				
   		}
   		    		
   		return v;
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
		private TextView equipo;
		private ImageView escudo;
	}

}
