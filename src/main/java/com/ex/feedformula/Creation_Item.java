/*
 * Screen for creating feed items and deleting them, with each change saved through
 * MyDataBaseHelper. On start it fills the group and unit spinners from the database, and their
 * listeners keep the current choices in the selected* fields, which the Submit handler reads along
 * with the typed name. The Get button opens a dialog: picking a group there reloads the item
 * spinner, and Delete removes the chosen item after a yes/no confirmation. Every outcome is shown
 * through alert(), which reuses the myDialog1 field. Alerts coded "Grid" close this screen and
 * return to GridActivity when OK is pressed.
 */
package com.ex.feedformula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.poultrycalc.MyDataBaseHelper;
import com.ex.poultrycalc.GenericFileProvider;
import com.ex.poultrycalc.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Creation_Item extends Activity {
	Spinner sp_ItemGroup, sp_ItemUnit;
	Dialog myDialog,myDialog1;
	ArrayList<String> ItemGroupList = new ArrayList<String>();
	ArrayList<String> ItemUnitList = new ArrayList<String>();
	/**
	 * Spinner listeners write these values and the submit and delete handlers read them; a spinner
	 * whose list came back empty gets no listener, so its field stays null.
	 */
	String selectedItemGroup, selectedItemUnit,selectedDialogItemGroup,selectedDialogItemId;
	ArrayList<String> DialogItemGroupList = new ArrayList<String>();
	/**
	 * Holds item ids in the same order as the names shown in sp_Dialog_ItemName, so a spinner
	 * position indexes both.
	 */
	ArrayList<String>DialogItemIdList=new ArrayList<String>();
	Button btn_Submit,btn_Get,btn_Dialog_Delete;
	EditText edt_ingredientName;
	ImageView Img_Help;
	Spinner sp_Dialog_ItemGroup,sp_Dialog_ItemName;
	Dialog areYouSureDialog;
	/**
	 * Screen size in pixels, read once in onCreate; every adapter below uses it to choose text
	 * sizes.
	 */
	int width, height;
	/**
	 * Set to true by the first alert() call and never reset, so every later handler dismisses the
	 * previous myDialog1 before building the next one.
	 */
	private boolean isShown = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_create);
		Img_Help = (ImageView) findViewById(R.id.imgView_Help);
		helpQuickReference();
		// width and height are set here before any adapter is built, because the adapters' getView
		// and getDropDownView read them whenever they draw a row.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		sp_ItemGroup = (Spinner) findViewById(R.id.sp_ingredient_Group);
		sp_ItemUnit = (Spinner) findViewById(R.id.sp_ingredient_Unit);
		edt_ingredientName = (EditText) findViewById(R.id.edt_ingredient_Name);
		btn_Submit = (Button) findViewById(R.id.btn_stockSubmit);
		btn_Get = (Button) findViewById(R.id.btn_Get);
		// The spinners are filled before the Submit listener is attached, so the selection fields
		// already have values when a click can first reach them.
		getItemGroup();
		getItemUnit();
		submitItemCreation();
		getInsertedItem();
	}
	
	public void helpQuickReference() {
		Img_Help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				readPdf();

			}
		});
	}

	/**
	 * Copies in 1024-byte chunks until read() returns -1 at end of stream; the caller must close
	 * both streams.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Copies the bundled help PDF into private app storage on every call, overwriting any earlier
	 * copy, then asks another app to display it. Any exception, including having no app that
	 * handles PDFs, ends in the toast.
	 */
	private void readPdf(){
		try {
			/* get input stream for PDF from assets folder */ 
			AssetManager assetManager = getAssets();
			File outFile = new File(getFilesDir(), "ItemCreate.pdf");
			InputStream in = assetManager.open("ItemCreate.pdf");
			/* get output stream to write PDF file */
			OutputStream out = openFileOutput(outFile.getName(),MODE_PRIVATE);
			/* this is the method to write PDF file */
			copyFile(in, out);
			in.close();
			// The output is flushed and closed before the viewer starts, so the viewer reads the
			// complete file.
			out.flush();
			out.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A plain file path in private storage can't be read by another app, so the file is
			// passed as a URI from GenericFileProvider.
			intent.setDataAndType(GenericFileProvider.getUri(getApplicationContext(), new File(getFilesDir(), "ItemCreate.pdf")), "application/pdf");
			// Grants the receiving viewer read access to this single URI only.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"Pdf Not Supporting To This Device.", Toast.LENGTH_SHORT)
			.show();
		}
	}

	/***
	 * Submit Button
	 */

	public void submitItemCreation() {
		btn_Submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String edt_ingredientName1 = edt_ingredientName.getText().toString();
				// An empty name shows "Enter Item Name." with code "Same", so the user stays on
				// the form. A name made only of spaces has a length above zero and is submitted.
				if (edt_ingredientName1.length()==0){
					if (isShown) {
						// Closes the alert left from an earlier call before alert() replaces the
						// myDialog1 reference.
						myDialog1.dismiss();
						alert(1, "Same");
					} else {
						alert(1, "Same");
					}
				}else { 

				MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
				// The returned status string selects the outcome, compared without regard to case:
				// "true" gives alert 5, "duplicate" gives alert 2 and keeps the form open, and any
				// other value gives alert 6. Alerts 5 and 6 return to the grid.
				String status=db.add_ItemCreate(selectedItemGroup,
						selectedItemUnit, edt_ingredientName1);
				if (status.equalsIgnoreCase("true")) {
					if (isShown) {
						myDialog1.dismiss();
						alert(5, "Grid");
					} else {
						alert(5, "Grid");
					}
				} else if (status.equalsIgnoreCase("duplicate")) {
					if (isShown) {
						myDialog1.dismiss();
						alert(2, "Same");
					} else {
						alert(2, "Same");
					}
				} else {
					if (isShown) {
						myDialog1.dismiss();
						alert(6, "Grid");
					} else {
						alert(6, "Grid");
					}
				}
			  }
			}
		});
	}

	/***
	 * Item Group Fill Values
	 */

	public void getItemGroup() {
		ItemGroupList.clear();
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		// Replaces the field with the list returned by the helper, so the clear above empties only
		// the old list.
		ItemGroupList = db.getItemGroupList();

		// With no groups, the spinner gets neither an adapter nor a listener.
		if (ItemGroupList.size() > 0) {
			ArrayAdapter<String> GroupListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, ItemGroupList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						// The closed spinner shows 22sp text when width >= 800 and height > 500,
						// and 16sp otherwise. For example, 1280x720 gives 22sp, and 480x800 gives
						// 16 because the width is below 800.
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(22);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getDropDownView(position, convertView,
							parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(24);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setBackgroundColor(Color
							.parseColor("#000000"));
					((TextView) view).setTextColor(Color
							.parseColor("#ffffff"));
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}
			};
			GroupListAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Once the spinner has an adapter and is laid out, Android reports the initial
			// position 0 to the listener, so selectedItemGroup gets the first group without any
			// user action.
			sp_ItemGroup.setAdapter(GroupListAdapter);

			sp_ItemGroup
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The adapter wraps this same ItemGroupList, so the position reported
							// by the spinner indexes the matching group.
							selectedItemGroup = ItemGroupList.get(position);
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

		}

	}

	/***
	 * Item Unit Fill Values
	 */
	public void getItemUnit() {
		ItemUnitList.clear();
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		// Built the same way as the group spinner, with the selection stored in selectedItemUnit.
		ItemUnitList = db.getItemUnitList();
		if (ItemUnitList.size() > 0) {
			ArrayAdapter<String> UnitListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, ItemUnitList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(22);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getDropDownView(position, convertView,
							parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(24);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setBackgroundColor(Color
							.parseColor("#000000"));
					((TextView) view).setTextColor(Color
							.parseColor("#ffffff"));
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}
			};
			UnitListAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_ItemUnit.setAdapter(UnitListAdapter);
			sp_ItemUnit
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							selectedItemUnit = ItemUnitList.get(position);
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
	}

	/***
	 * Get Button
	 */
	public void getInsertedItem() {
		btn_Get.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click builds a new dialog and looks its views up again, so the dialog
				// fields always refer to the dialog currently open.
				myDialog = new Dialog(Creation_Item.this);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.get_itemcreate);
				
	     sp_Dialog_ItemGroup = (Spinner) myDialog.findViewById(R.id.sp_getItem_ItemGroup);
	     sp_Dialog_ItemName = (Spinner) myDialog.findViewById(R.id.sp_getItem_Name);
	     btn_Dialog_Delete = (Button) myDialog.findViewById(R.id.btn_getItem_Delete);
	     
	     // These calls must come after the three findViewById calls, because both fill or wire the
	     // views just found.
	     getDialogItemGroup();
	     deleteItem();
	     
		myDialog.show();
			}
		});
	}
	
	
	/***
	 * Item Group Fill Values For Dialog Item Group
	 */

	public void getDialogItemGroup() {
		DialogItemGroupList.clear();
		MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
		// Reads the same group list as the main form, kept in a separate list so the dialog's
		// positions don't depend on the main spinner.
		DialogItemGroupList = db.getItemGroupList();

		if (DialogItemGroupList.size() > 0) {
			ArrayAdapter<String> GroupListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, DialogItemGroupList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(22);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getDropDownView(position, convertView,
							parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(24);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setBackgroundColor(Color
							.parseColor("#000000"));
					((TextView) view).setTextColor(Color
							.parseColor("#ffffff"));
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}
			};
			GroupListAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Dialog_ItemGroup.setAdapter(GroupListAdapter);

			sp_Dialog_ItemGroup
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							selectedDialogItemGroup = DialogItemGroupList.get(position);
							// Each group selection, including the automatic first one, rebuilds
							// the item spinner for that group.
							getDialogItemList();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}

	}

	/**
	 * Fills the dialog item spinner with the items of the selected group
	 */

	public void getDialogItemList() {
		// Cleared first so the id list again lines up position by position with the freshly built
		// name list.
		DialogItemIdList.clear();
		// ***Sub_Item Name(Dialog Item Name Dispay)
		ArrayList<String> dialog_Item_name = new ArrayList<String>();
		ArrayList<String> getDialog_ItemNameArrayList = new ArrayList<String>();
		MyDataBaseHelper myDB = new MyDataBaseHelper(getApplicationContext());
		// Each entry holds an id and a name joined by '>'.
		ArrayList<String> List = myDB.getGroupWiseItemList(selectedDialogItemGroup);
		for (int i = 0; i < List.size(); i++) {
			// each entry is "id>name"
			String[] dialog_Item_Id_Name_Split = List.get(i).split(">");
			String dialogItem_Id = dialog_Item_Id_Name_Split[0];
			String dialogItem_Name = dialog_Item_Id_Name_Split[1];
			DialogItemIdList.add(dialogItem_Id);
			dialog_Item_name.add(dialogItem_Name);
		}

		if (dialog_Item_name.size() > 0) {
			ArrayAdapter<String> ItemListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, dialog_Item_name) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(22);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getDropDownView(position, convertView,
							parent);
					if (view instanceof TextView) {
						if (width >= 800 && height > 500) {
							((TextView) view).setTextSize(24);
						} else {
							((TextView) view).setTextSize(16);
						}
					}
					((TextView) view).setBackgroundColor(Color
							.parseColor("#000000"));
					((TextView) view).setTextColor(Color
							.parseColor("#ffffff"));
					((TextView) view).setTypeface(Typeface.SERIF);
					return view;
				}
			};
			ItemListAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Dialog_ItemName.setAdapter(ItemListAdapter);
			// Enabled again here, because an earlier group with no items may have disabled the
			// button.
			btn_Dialog_Delete.setEnabled(true);

			sp_Dialog_ItemName
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Reads the id at the same position from the parallel list; this id is
							// the key that deleteItemCreate receives.
							selectedDialogItemId = DialogItemIdList.get(position);
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

		} else {
			// The empty adapter clears names left from the previously chosen group. A group with
			// items enables the button again.
			btn_Dialog_Delete.setEnabled(false);
			 ArrayList<String> EMPTY= new ArrayList<String>();
			 ArrayAdapter<String> EMPTYAdapter = new ArrayAdapter<String>(
			 this, android.R.layout.simple_spinner_item, EMPTY);
			 EMPTYAdapter
			 .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 sp_Dialog_ItemName.setAdapter(EMPTYAdapter);

		}
	}

	/**
	 **Delete Button
	 */
	public void deleteItem(){
		// Called on each new dialog so that the listener goes on that dialog's own Delete button.
		btn_Dialog_Delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty id list means the current group has no items; alert 7 is shown in place
				// of the confirmation.
				if(DialogItemIdList.size()>0){
					areYouSureDialog=new Dialog(Creation_Item.this);
					areYouSureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					areYouSureDialog.setContentView(R.layout.dialog_yesno);
					/**
					 ** Set Title To Dialog
					 */
					TextView custom_Title = (TextView) areYouSureDialog
							.findViewById(R.id.txt_custom_title);
					custom_Title.setText("Are You Sure To Delete?");
					/**
					 **Positive And Negative Button Declaration
					 */
					Button btn_Ok = (Button) areYouSureDialog
							.findViewById(R.id.btn_alert_yes);
					Button btn_Cancel = (Button) areYouSureDialog
							.findViewById(R.id.btn_alert_no);
					
					btn_Ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
						// The confirmation closes before the database call, so only the result
						// alert stays on top of the item dialog.
						areYouSureDialog.cancel();
						MyDataBaseHelper db = new MyDataBaseHelper(getApplicationContext());
						if(db.deleteItemCreate(selectedDialogItemId)){
							if (isShown) {
								myDialog1.dismiss();
								alert(3, "Grid");
							} else {
								alert(3, "Grid");
							}
							// The item dialog is closed only on success; on failure it stays
							// behind the alert until OK finishes the activity.
							myDialog.cancel();
						}else {
							if (isShown) {
								myDialog1.dismiss();
								alert(4, "Grid");
							} else {
								alert(4, "Grid");
							}
						}
						}
					});
					btn_Cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							areYouSureDialog.cancel();
							// Cancelling closes both dialogs and returns to the creation form
							// without an alert.
							myDialog.cancel();
						}
					});
					// Not cancelable, so the user must answer Yes or No.
					areYouSureDialog.setCancelable(false);
					areYouSureDialog.show();
							
				}else{
					if (isShown) {
						myDialog1.dismiss();
						alert(7, "Grid");
					} else {
						alert(7, "Grid");
					}
				}

			}
		});
	}

	/* Alert Management */
	public void alert(int message_Id, final String code) {
		// Each call creates a new dialog and stores it in myDialog1; callers dismiss the old one
		// first so that it is not left open once the reference is replaced.
		myDialog1 = new Dialog(Creation_Item.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.dialog_toast);
		ImageView alert_Image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
		TextView custom_Text = (TextView) myDialog1
				.findViewById(R.id.txt_custom_toast);
		// Message ids 1 to 7 each pick an icon and a text. Any other id leaves whatever the layout
		// holds by default.
		switch (message_Id) {
		case 1:
			alert_Image.setImageResource(R.drawable.information);
		    custom_Text.setText("Enter Item Name.");
			break;
		case 2:
			alert_Image.setImageResource(R.drawable.information);
			custom_Text.setText("Item Already Exist.");
			break;
		case 3:
			alert_Image.setImageResource(R.drawable.success);
			custom_Text.setText("Data Deleted Successfully.");
			break;
		case 4:
			alert_Image.setImageResource(R.drawable.error);
			custom_Text.setText("Data Deletion Failed.");
			break;
		case 5:
			alert_Image.setImageResource(R.drawable.success);
			custom_Text.setText("Data Submitted Successfully.");
			break;
			
		case 6:
			alert_Image.setImageResource(R.drawable.error);
			custom_Text.setText("Data Submition Failed.");
			break;
		case 7:
			alert_Image.setImageResource(R.drawable.information);
			custom_Text.setText("Data Not Available For Deletion.");
			break;
		default:
			break;
		}
		Button btn_Ok = (Button) myDialog1.findViewById(R.id.btn_ok);

		btn_Ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog1.cancel();
				// Only the "Grid" code leaves this screen; any other code just closes the alert
				// and keeps the form as it is.
				if (code.equals("Grid")) {
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), GridActivity.class);
					// If a GridActivity already exists in the task, every activity above it is
					// removed and that instance comes to the front.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
			}
		});
		// Set before show(), so any later alert first dismisses this one.
		isShown = true;
		// Not cancelable, so the OK button is the only way out, and the "Grid" navigation always
		// runs for those alerts.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
}
