/*
 * Turns a list of DeviceEntry into ListView rows, each showing the device name and a label for its
 * state. Rows are inflated once and then reused through an ItemHolder kept in the view's tag.
 * Positions index straight into the list that was passed in, so the caller's changes show up once
 * it notifies the adapter.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list by reference and never copies it.
	 */
	private List<DeviceEntry> mItems;
	
	public DeviceListAdapter(List<DeviceEntry> devices)
	{
		mItems = devices;
	}
	
	
	@Override
	public int getCount()
	{

		return mItems.size();
	}

	@Override
	public Object getItem(int position)
	{

		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// The position doubles as the id, so ids are not stable when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ItemHolder holder;
		// A new row is inflated only when there is no recycled view; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null)
		{
			holder = new ItemHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item,null);
			holder.name = convertView.findViewById(R.id.deviceName);
			holder.state = convertView.findViewById(R.id.deviceState);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ItemHolder)convertView.getTag();
		}
		
		DeviceEntry entry= mItems.get(position);
		holder.name.setText(entry.device.getName());
		
		// Only states 11, 5, 12, 2 and 3 set a label and colours. Any other state, such as 1,
		// leaves the state text of a recycled row as it was, or the layout's text in a new row.
		switch(entry.state){
		case 11:
			holder.state.setText(R.string.device_connected);
			holder.state.setTextColor(Color.parseColor("#808080"));
			holder.name.setTextColor(Color.parseColor("#202020"));
			break;
		case 5:
			holder.state.setText(R.string.blue_pair);
			holder.state.setTextColor(Color.parseColor("#808080"));
			holder.name.setTextColor(Color.parseColor("#202020"));
			break;
		case 12:
			holder.state.setText(R.string.spp_connect);
			holder.state.setTextColor(Color.parseColor("#808080"));
			holder.name.setTextColor(Color.parseColor("#202020"));
			break;
		case 2:
			holder.state.setText(R.string.a2dp_connect);
			holder.state.setTextColor(Color.parseColor("#808080"));
			holder.name.setTextColor(Color.parseColor("#202020"));
			break;
		case 3:
			holder.state.setText(R.string.device_disconnect);
			holder.state.setTextColor(Color.parseColor("#808080"));
			holder.name.setTextColor(Color.parseColor("#202020"));
			break;
		}
		
		return convertView;
	}
	
	
	 /**
	  * Caches the row's two TextViews so findViewById runs only when a row is inflated.
	  */
	 public final class ItemHolder{
			public TextView name;
			public TextView state;
		}
}
