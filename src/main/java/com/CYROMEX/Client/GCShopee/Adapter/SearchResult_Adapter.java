/*
 * Shows product search results as grid cells and handles each cell's actions: open the product,
 * add it to the cart, step its cart quantity, and toggle the wishlist. Every action except opening
 * the product first checks for a stored customer id, opening Login when it is empty, and then
 * checks connectivity. Add_Cart and Add_Wishlist send user_id, product_id and qty through geturl
 * to the add_to_cart or add_to_wishlist endpoint. On a successful reply they change the matching
 * Datum in item and call notifyDataSetChanged, so getView runs again and recomputes which controls
 * the cell shows. Each clickable view carries its cell position as its tag, and the listener reads
 * it back.
 */
package com.CYROMEX.Client.GCShopee.Adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CYROMEX.Client.GCShopee.Activity.Productdetail;
import com.CYROMEX.Client.GCShopee.Activity.Search;
import com.CYROMEX.Client.GCShopee.Model.search.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Userpage.Login;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.MyProgressDialog;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResult_Adapter extends BaseAdapter {

	/**
	 * Typed as the Search activity rather than a plain Context, because the click handlers call
	 * overridePendingTransition on it. It is also passed to MyProgressDialog and geturl.
	 */
	Search context;
	LayoutInflater inflater;
	String url = "";
	List<Datum> item = new ArrayList<>();
	/**
	 * Shared by all click handlers. Each click makes a new ConnectionDetector and overwrites this
	 * flag, so it only reflects the most recent check.
	 */
	boolean isInternetPresent = false;
	ConnectionDetector cd;
	KProgressHUD hud;

	public SearchResult_Adapter(Search context, List<Datum> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.item = list;
		this.url = url;

	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_gridviewlist, parent,
					false);
			holder.txtrs1 = (TextView) convertView.findViewById(R.id.txtrs1);
			holder.txtrs2 = (TextView) convertView.findViewById(R.id.txtrs2);
			holder.imgadda = (ImageView) convertView.findViewById(R.id.imgadda);
			holder.relative = (LinearLayout) convertView.findViewById(R.id.relative);
			holder.lntop = (LinearLayout) convertView.findViewById(R.id.lntop);
			holder.lnstock = (LinearLayout) convertView.findViewById(R.id.lnstock);
			holder.lngone = (LinearLayout) convertView.findViewById(R.id.lngone);
			holder.imgsub = (ImageView) convertView.findViewById(R.id.imgsub);
			holder.imgupic = (ImageView) convertView.findViewById(R.id.imgupic);
			holder.imgheart = (ImageView) convertView.findViewById(R.id.imgheart);
			holder.imgadd = (ImageView) convertView.findViewById(R.id.imgadd);
			holder.txtadd = (TextView) convertView.findViewById(R.id.txtadd);
			holder.txtitemname = (TextView) convertView.findViewById(R.id.txtitemname);
			holder.txtpercentage = (TextView) convertView.findViewById(R.id.txtpercentage);
			holder.txtnum = (TextView) convertView.findViewById(R.id.txtnum);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);

			holder.txtitemname.setSelected(true);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtitemname.setText(item.get(position).getName());

		// An offer of 0 uses INVISIBLE rather than GONE, so the label still takes its space in the
		// cell. An offer of 15 shows "15 % off".
		if (item.get(position).getOffer() == 0) {
			holder.txtpercentage.setVisibility(View.INVISIBLE);
		} else {
			holder.txtpercentage.setVisibility(View.VISIBLE);
			holder.txtpercentage.setText(item.get(position).getOffer() + " % off");

		}

		// A null price leaves txtrs1 unchanged, so a recycled cell keeps the text it was last
		// given.
		if (item.get(position).getPrice() != null) {
			holder.txtrs1.setText(context.getResources().getString(R.string.rupee) + " " + item.get(position).getPrice());
		}
		// An old price of 0 hides the second price. Any other value is shown after the
		// R.string.rupee text and struck through. The strike flag is OR'd into the existing paint
		// flags and is never cleared, but the view is GONE whenever the old price is 0.
		if (item.get(position).getOldPrice() == 0) {
			holder.txtrs2.setVisibility(View.GONE);
		} else {
			holder.txtrs2.setVisibility(View.VISIBLE);
			holder.txtrs2.setText(context.getResources().getString(R.string.rupee) + " " + item.get(position).getOldPrice());
			holder.txtrs2.setPaintFlags(holder.txtrs2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		}

		if (!item.get(position).getImage().equals("")) {
			Picasso.with(context).load(item.get(position).getImage()).placeholder(R.drawable.gc_shoppee_sq).into(holder.imgupic);
		}

		// Only a wishlist flag of exactly 1 shows the red heart; every other value shows the gray
		// one.
		if (item.get(position).getIsWishlist() == 1) {
			holder.imgheart.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_red));
		} else {
			holder.imgheart.setImageDrawable(context.getResources().getDrawable(R.drawable.wishlist_gray));
		}
		// When the item is in the cart, the add button (relative) is hidden and the stepper is
		// shown: lngone with minus, plus and the quantity. A cart quantity of 3 shows "3 ". The
		// stock block below can then override relative.
		if (item.get(position).getIsCart() == 1) {
			holder.relative.setVisibility(View.GONE);
			holder.lngone.setVisibility(View.VISIBLE);
			holder.imgsub.setVisibility(View.VISIBLE);
			holder.imgadda.setVisibility(View.VISIBLE);
			holder.txt.setVisibility(View.VISIBLE);
			holder.txt.setText(item.get(position).getCartQty() + " ");
		} else {
			holder.relative.setVisibility(View.VISIBLE);
			holder.lngone.setVisibility(View.GONE);
			holder.imgsub.setVisibility(View.GONE);
			holder.imgadda.setVisibility(View.GONE);
			holder.txt.setVisibility(View.GONE);

		}

		// This runs after the cart block, so its setting of relative wins. Stock of 2 or less
		// hides relative and shows lnstock. Any other stock, including null, shows relative
		// unless the stepper shows.
		if (item.get(position).getStockQty() != null && item.get(position).getStockQty() <= 2) {
			holder.lnstock.setVisibility(View.VISIBLE);
			holder.relative.setVisibility(View.GONE);
		} else {
			holder.lnstock.setVisibility(View.GONE);
			holder.relative.setVisibility(holder.lngone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}


		// Every bind stores the current position as the tag and sets a new listener. A recycled
		// cell therefore acts on the item it now shows, not on the one it was first inflated for.
		holder.imgadda.setTag(position);
		holder.imgadda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceManager.getcustomer_id(context).equals("")) {

					Intent intent = new Intent(context, Login.class);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

				} else {

					int pos = (int) v.getTag();

					// The plus button asks for one more than the current cart quantity and only
					// sends it while the result is 10 or less. From 10, the value is 11 and the
					// click does nothing, with no message.
					int value = item.get(pos).getCartQty() + 1;
					cd = new ConnectionDetector(context);
					isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
					} else {
						if (value <= 10) {
							Add_Cart(pos, value);
						}
					}
				}
			}
		});


		holder.imgsub.setTag(position);
		holder.imgsub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceManager.getcustomer_id(context).equals("")) {

					Intent intent = new Intent(context, Login.class);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

				} else {
					int pos = (int) v.getTag();

					// The minus button checks no lower bound. From 1 it sends 0, which the success
					// path of Add_Cart turns into isCart 0, so the stepper is hidden and relative
					// comes back.
					int value = item.get(pos).getCartQty() - 1;

					cd = new ConnectionDetector(context);
					isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
					} else {

						Add_Cart(pos, value);
					}
				}


			}
		});


		// Opening the product needs no login. The id is sent as a string extra, so an id of 42
		// becomes "42".
		holder.lntop.setTag(position);
		holder.lntop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int pos = (int) v.getTag();

				Intent intent = new Intent(context, Productdetail.class);
				intent.putExtra("product_id", "" + item.get(pos).getId());
				context.startActivity(intent);

			}
		});


		// The add button always asks for a quantity of 1. This is only reachable while relative is
		// visible, which means the item is not in the cart and its stock is above 2 or null.
		holder.relative.setTag(position);
		holder.relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceManager.getcustomer_id(context).equals("")) {

					Intent intent = new Intent(context, Login.class);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

				} else {
					int pos = (int) v.getTag();

					cd = new ConnectionDetector(context);
					isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
					} else {
						Add_Cart(pos, 1);
					}
				}
			}
		});



		// The same request is sent whether or not the item is already wishlisted. Add_Wishlist
		// flips the local flag only after the server reports success.
		holder.imgheart.setTag(position);
		holder.imgheart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceManager.getcustomer_id(context).equals("")) {

					Intent intent = new Intent(context, Login.class);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

				} else {
					int pos = (int) v.getTag();

					cd = new ConnectionDetector(context);
					isInternetPresent = cd.isConnectingToInternet();
					if (!isInternetPresent) {
						Toasty.warning(context, "Please check your network_eror connection and try again!", Toast.LENGTH_LONG, true).show();
					} else {
						Add_Wishlist(pos);
					}
				}
			}});
		return convertView;
	}

	class ViewHolder {

		TextView txtitemname, txtpercentage, txtrs1, txtrs2, txtnum, txtadd, txt;
		ImageView imgheart, imgadd, imgupic, imgsub, imgadda;
		LinearLayout relative, lntop, lngone, lnstock;
	}

	/**
	 * Shows the progress dialog, then posts user_id, product_id and qty to add_to_cart. The
	 * callback dismisses the dialog before parsing, so it closes even when the reply is not valid
	 * JSON. A reply with success false changes nothing and shows no message. Invalid JSON or a
	 * missing success key goes to the catch block and shows an error toast.
	 */
	public void Add_Cart(final int pos, final int value) {
		MyProgressDialog.Showdialogue(context);
		final ArrayList<param> parameter = new ArrayList<>();
		parameter.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
		parameter.add(new param("product_id", "" + item.get(pos).getId()));
		parameter.add(new param("qty", "" + value));

		geturl getdata = new geturl();
		getdata.getdata(context, new MyAsyncTaskCallback() {
			@Override
			public void onAsyncTaskComplete(String result) {
				try {
					MyProgressDialog.Dismiss_Dialogue();
					JSONObject jsonObj = new JSONObject(result);
					boolean success = jsonObj.getBoolean("success");
					if (success) {
						// The order matters: isCart is set to 1 first and then reset to 0 when the
						// new quantity is 0. A decrement from 1 therefore removes the item, and
						// any other success leaves it in the cart with cartQty set to the new
						// value.
						item.get(pos).setIsCart(1);
						item.get(pos).setCartQty(value);
						if (value == 0) {
							item.get(pos).setIsCart(0);
						}
						// Rebinds every visible cell, which is what actually switches between the
						// add button and the stepper after the change to the Datum.
						notifyDataSetChanged();

					}
				} catch (Exception e) {
					Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
					e.printStackTrace();
				}
			}

		}, parameter, "add_to_cart");
	}


	/**
	 * Works like Add_Cart but posts to add_to_wishlist with qty fixed at "1". On success, the flag
	 * is inverted rather than read from the reply.
	 */
	public void Add_Wishlist(final int pos) {
		MyProgressDialog.Showdialogue(context);
		final ArrayList<param> parameter = new ArrayList<>();
		parameter.add(new param("user_id", SharedPreferenceManager.getcustomer_id(context)));
		parameter.add(new param("product_id", "" + item.get(pos).getId()));
		parameter.add(new param("qty", "1"));

		geturl getdata = new geturl();
		getdata.getdata(context, new MyAsyncTaskCallback() {
			@Override
			public void onAsyncTaskComplete(String result) {
				try {
					MyProgressDialog.Dismiss_Dialogue();
					JSONObject jsonObj = new JSONObject(result);
					boolean success = jsonObj.getBoolean("success");
					if (success) {
						// Toggle: a flag of 1 becomes 0, and any other value becomes 1.
						if (item.get(pos).getIsWishlist() == 1) {
							item.get(pos).setIsWishlist(0);
						} else {
							item.get(pos).setIsWishlist(1);
						}
						notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toasty.error(context, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
					e.printStackTrace();
				}
			}

		}, parameter, "add_to_wishlist");
	}


}
