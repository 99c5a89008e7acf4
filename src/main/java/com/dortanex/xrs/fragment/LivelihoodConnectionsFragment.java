/*
 * Shows a pullable list of service-connection entries fetched through ServiceUtils, opens a
 * details screen for a tapped entry, and opens a consultation screen for permitted users. The
 * field num is the fetch offset: onCreateView and onRefresh reset it to 0 and onLoadMore advances
 * it by 20. ServiceUtils reports back through sendServiceData, which reads num to choose between
 * building the adapter and refreshing it.
 */
package com.dortanex.xrs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dortanex.xrs.R;
import com.dortanex.xrs.activity.ConnectionDetailsActivity;
import com.dortanex.xrs.activity.ServiceConsultationActivity;
import com.dortanex.xrs.adapter.ServiceAdapter;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.listeners.IXListViewListener;
import com.dortanex.xrs.listeners.ServiceListener;
import com.dortanex.xrs.model.ServiceModel;
import com.dortanex.xrs.utils.ServiceUtils;
import com.dortanex.xrs.views.refersh.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LivelihoodConnectionsFragment extends Fragment implements ServiceListener,IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener {
	private XListView serviceList;
	/**
	 * Offset passed to ServiceUtils.getServiceData; 0 means the first page.
	 */
	private int num=0;
	private List<ServiceModel> listService=new ArrayList<ServiceModel>();
	private ServiceAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		num=0;
		View view = inflater.inflate(R.layout.activity_connection, container,
				false);
		initwidget(view);
		// Runs after initwidget so that serviceList exists when sendServiceData arrives.
		ServiceUtils.getServiceData(this, 0);
		return view;
	}

	private void initwidget(View view) {
		serviceList=(XListView) view.findViewById(R.id.serviceList);
		view.findViewById(R.id.consultationText).setOnClickListener(this);
		serviceList.setPullLoadEnable(true);
		serviceList.setPullRefreshEnable(true);
		serviceList.setXListViewListener(this);
		serviceList.setOnItemClickListener(this);
	}

	@Override
	public void sendServiceData(List<ServiceModel> serviceList) {
		this.listService = serviceList;
		// Offset 0 (first load or refresh) builds a new adapter; a later page only notifies the
		// existing one.
		if (num == 0) {
			adapter = new ServiceAdapter(serviceList, getActivity());
			this.serviceList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			// Scrolls to the start of the newest 20 rows, e.g. 40 rows gives position 20.
			this.serviceList.setSelection(adapter.getCount()-20);
		}
		// Ends whichever pull gesture started this fetch.
		this.serviceList.stopRefresh();
		this.serviceList.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		num=0;
		ServiceUtils.getServiceData(this, num);
	}

	@Override
	public void onLoadMore() {
		num+=20;
		ServiceUtils.getServiceData(this,num);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(getActivity(),ConnectionDetailsActivity.class);
		Bundle bundle=new Bundle();
		// Subtracts one from position, so row 1 maps to listService index 0.
		bundle.putString("netFriendName", listService.get(position-1).getUserName());
		bundle.putString("type", listService.get(position-1).getType());
		bundle.putString("title", listService.get(position-1).getTitle());
		bundle.putString("acceptingUnit", listService.get(position-1).getClassName());
		bundle.putString("content", listService.get(position-1).getContent());
		bundle.putString("departmentReply", listService.get(position-1).getDispose_reply());
		bundle.putString("mslxID", listService.get(position-1).getMslxID());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consultationText:
			// A missing or empty stored userName counts as not logged in and only shows a toast.
			if (XRSApplication.basicPreferences.getString("userName","").isEmpty()) {
				Toast.makeText(getActivity(), "用户未登录", Toast.LENGTH_SHORT).show();
			}else if("0".equalsIgnoreCase(XRSApplication.basicPreferences.getString("usertype",""))){
				Toast.makeText(getActivity(), "普通用户才能使用连线功能哦 ☺", Toast.LENGTH_SHORT).show();
			}else{
				startActivity(new Intent(getActivity(), ServiceConsultationActivity.class));
				MobclickAgent.onEvent(getActivity(), "0x002");
			}
			break;
		}
	}
}
