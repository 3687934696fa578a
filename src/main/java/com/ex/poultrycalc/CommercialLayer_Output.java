/*
 * Shows the stored results of a commercial layer flock calculation and exports them, together with
 * the stored inputs, as a PDF report. onCreate reads every value as a string from the
 * PEOPLE_PREFERENCES shared preferences, fills the on-screen text views and wires the feedback,
 * save and back controls. The save control runs saveAsPdf, which opens a naming dialog with a
 * suggested name and then calls generatePdf and cancel to attach that dialog's Save and Cancel
 * listeners. On Save, the listener picks LY_<name>.pdf or, when that exists, a numbered copy name,
 * builds the report from iText tables, and writes it under CalculatorPDF/Layer on external
 * storage. alert then shows where the file went. The string fields, the two dialogs and isShown
 * are the state these steps share.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * One screen instance serves any number of saves. Each press of the save button builds a fresh
 * naming dialog and reassigns the dialog fields below, so every listener works on whichever dialog
 * was built last.
 */
public class CommercialLayer_Output extends Activity{


    String url;		

    /**
     * Both views live inside myDialog and are looked up again on each saveAsPdf call. The Save
     * listener reads their text only when it is clicked, not when the dialog is built.
     */
    EditText edt_DialogPdfName,edt_DialogFarmName;
    /**
     * btn_DialogSave and btn_DialogCancel belong to the naming dialog and stay null until
     * saveAsPdf has run. generatePdf and cancel depend on that, because they set listeners on
     * these two fields.
     */
    Button btn_DialogSave,btn_DialogCancel,btn_Feedback,btn_SavePdf;
    ImageView img_PreviousPage;
    /**
     * myDialog is the naming dialog built in saveAsPdf. myDialog1 is the result dialog built in
     * alert, and it stays null until the first successful save.
     */
    Dialog myDialog,myDialog1;
    /**
     * Filled from Calendar in saveAsPdf and used only to build the suggested file name. pMonth
     * keeps Calendar's zero-based month, where January is 0.
     */
    private int pYear,pMonth,pDay;
    /**
     * Becomes true the first time alert shows a result dialog and is never set back to false. The
     * Save listener checks it so that an earlier result dialog is dismissed before a new one is
     * built.
     */
    private boolean isShown = false;

    /**
     * Name of the preference file that onCreate reads every result and input from. Whatever stores
     * the calculation must write under this same name and the same keys, or the screen and the PDF
     * come out empty.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    SharedPreferences sharedPreferences;
    SharedPreferences myprefs;

    /**
     * Output views on the layout. Only the last three get the asset typeface and the backtick
     * prefix. The rest show the stored text as it is.
     */
    TextView txt_ChicksPlace,txt_TotalFeedConsume,txt_BirdsAtLaying,txt_TotalSoldBirds,
            txt_LivPercentUpto17Wk,txt_LivPercentAfter17Wk,txt_MortPercentUpto17Wk,txt_MortPercentAfter17Wk,
            txt_TotalEggsProduction,txt_HenHouse,txt_FeedPerEgg,txt_ProdCostPerEgg,txt_GrowingCostPerBird,
            txt_PerBirdCost;

    /**
     * Every value is kept as the exact string read from preferences, and none is parsed or
     * recalculated here. The fields from PlacedChicks to PerBirdCost appear both on screen and in
     * the PDF. The fields from RatePerChick on appear only in the PDF's input grid.
     */
    String PlacedChicks,TotalFeedConsume,BirdsAtLaying,TotalSoldBirds,LivabilityPerUpto17Wk,
            LivabilityPerAfter17Wk,MortalityPerUpto17Wk,MortalityPerAfter17Wk,TotalEggsProduction,
            HenHouse,FeedPerEgg,ProdCostPerEgg,GrowingCostPerBird,PerBirdCost,
            RatePerChick, PlacementAmount, FeedConsumeUpto17Wk, FeedConsumeAfter17Wk, AvgFeedRateUpto17Wk, AvgFeedRateAfter17Wk, TotalFeedRate, FeedCostUpto17Wk, FeedCostAfter17Wk, TotalFeedCost, MortalityUpto17Wk, MortalityAfter17Wk, TotalMortality, MediCostUpto17Wk,MediCostAfter17Wk, TotalMediCost, AdminCostUpto17Wk, AdminCostAfter17Wk, TotalAdminCost;

    /**
     * Lays out the screen, connects the three controls, then loads the stored values and shows
     * them. The values must be loaded here, because the PDF builder later reads the same fields
     * instead of reading preferences again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commertial_layler_output);

        // Opens the feedback screen. FLAG_ACTIVITY_CLEAR_TOP means that if that screen is already
        // in the task, the activities above it are finished and it is brought forward rather than
        // stacked again.
        btn_Feedback=(Button)findViewById(R.id.btn_CommertialLayerOutput_Feedback);
        btn_Feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i=new Intent();
                i.setClass(getBaseContext(), Registration_Feedback.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });




        // Each press calls saveAsPdf, which builds a new naming dialog. Nothing is written until
        // the user presses Save inside that dialog.
        btn_SavePdf=(Button)findViewById(R.id.btn_CommertialLayerOutput_SavePdf);
        btn_SavePdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAsPdf();
            }
        });


        // The back image behaves the same as the system back key. Since onBackPressed only calls
        // the platform method, this finishes the screen.
        img_PreviousPage=(ImageView)findViewById(R.id.img_CommertialLayerOutput_Back);
        img_PreviousPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });




        // The typeface is loaded from the app's assets and applied only to the three cost views
        // below. The PDF loads the same asset file again through iText's BaseFont, because an
        // Android Typeface cannot be used by iText.
        Typeface font = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");

        txt_ChicksPlace=(TextView)findViewById(R.id.txt_CommertialLayerOutput_PlaceChicks);
        txt_TotalFeedConsume=(TextView)findViewById(R.id.txt_CommertialLayerOutput_TotalFeedConsumed);
        txt_BirdsAtLaying=(TextView)findViewById(R.id.txt_CommertialLayerOutput_BirdsAtLaying);
        txt_TotalSoldBirds=(TextView)findViewById(R.id.txt_CommertialLayerOutput_TotalSoldBirds);
        txt_LivPercentUpto17Wk=(TextView)findViewById(R.id.txt_CommertialLayerOutput_LivPercentUpto17Wk);
        txt_LivPercentAfter17Wk=(TextView)findViewById(R.id.txt_CommertialLayerOutput_LivPercentAfter17Wk);
        txt_MortPercentUpto17Wk=(TextView)findViewById(R.id.txt_CommertialLayerOutput_MortPercentUpto17Wk);
        txt_MortPercentAfter17Wk=(TextView)findViewById(R.id.txt_CommertialLayerOutput_MortPercentAfter17Wk);
        txt_TotalEggsProduction=(TextView)findViewById(R.id.txt_CommertialLayerOutput_TotalEggsProd);
        txt_HenHouse=(TextView)findViewById(R.id.txt_CommertialLayerOutput_HenHouse);
        txt_FeedPerEgg=(TextView)findViewById(R.id.txt_CommertialLayerOutput_feedPerEgg);
        txt_ProdCostPerEgg=(TextView)findViewById(R.id.txt_CommertialLayerOutput_prodCostPerEgg);
        txt_GrowingCostPerBird=(TextView)findViewById(R.id.txt_CommertialLayerOutput_growingCostPerBird);
        txt_PerBirdCost=(TextView)findViewById(R.id.txt_CommertialLayerOutput_PerBirdCostValue);

        // Each key defaults to the empty string, so a missing key shows as a blank view and a
        // blank PDF cell instead of failing. This is a local variable, and the lookups below use
        // it.
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        PlacedChicks=sharedPreferences.getString("PlacedChicks", "");
        TotalFeedConsume=sharedPreferences.getString("TotalFeedConsume", "");
        BirdsAtLaying=sharedPreferences.getString("BirdsAtLaying", "");
        TotalSoldBirds=sharedPreferences.getString("TotalSoldBirds", "");
        LivabilityPerUpto17Wk=sharedPreferences.getString("LivabilityPerUpto17Wk", "");
        LivabilityPerAfter17Wk=sharedPreferences.getString("LivabilityPerAfter17Wk", "");
        MortalityPerUpto17Wk=sharedPreferences.getString("MortalityPerUpto17Wk", "");
        MortalityPerAfter17Wk=sharedPreferences.getString("MortalityPerAfter17Wk", "");
        TotalEggsProduction=sharedPreferences.getString("TotalEggsProduction", "");
        HenHouse=sharedPreferences.getString("HenHouse", "");
        FeedPerEgg=sharedPreferences.getString("FeedPerEgg", "");
        ProdCostPerEgg=sharedPreferences.getString("ProdCostPerEgg", "");
        GrowingCostPerBird=sharedPreferences.getString("GrowingCostPerBird", "");
        PerBirdCost=sharedPreferences.getString("PerBirdCost", "");

        // This second group feeds only the PDF's input grid: per-chick rate, placement amount, and
        // the feed, mortality, medicine and admin figures split into up to 17 weeks, after 17
        // weeks and total.
        RatePerChick=sharedPreferences.getString("RatePerChick", "");
        PlacementAmount=sharedPreferences.getString("PlacementAmount", "");
        FeedConsumeUpto17Wk=sharedPreferences.getString("FeedConsumeUpto17Wk", "");
        FeedConsumeAfter17Wk=sharedPreferences.getString("FeedConsumeAfter17Wk", "");
        AvgFeedRateUpto17Wk=sharedPreferences.getString("AvgFeedRateUpto17Wk", "");
        AvgFeedRateAfter17Wk=sharedPreferences.getString("AvgFeedRateAfter17Wk", "");
        TotalFeedRate=sharedPreferences.getString("TotalFeedRate", "");
        FeedCostUpto17Wk=sharedPreferences.getString("FeedCostUpto17Wk", "");
        FeedCostAfter17Wk=sharedPreferences.getString("FeedCostAfter17Wk", "");
        TotalFeedCost=sharedPreferences.getString("TotalFeedCost", "");
        MortalityUpto17Wk=sharedPreferences.getString("MortalityUpto17Wk", "");
        MortalityAfter17Wk=sharedPreferences.getString("MortalityAfter17Wk", "");
        TotalMortality=sharedPreferences.getString("TotalMortality", "");
        MediCostUpto17Wk=sharedPreferences.getString("MediCostUpto17Wk", "");
        MediCostAfter17Wk=sharedPreferences.getString("MediCostAfter17Wk", "");
        TotalMediCost=sharedPreferences.getString("TotalMediCost", "");
        AdminCostUpto17Wk=sharedPreferences.getString("AdminCostUpto17Wk", "");
        AdminCostAfter17Wk=sharedPreferences.getString("AdminCostAfter17Wk", "");
        TotalAdminCost=sharedPreferences.getString("TotalAdminCost", "");



        // The text is copied straight from preferences, with no unit added. The PDF adds units
        // such as " No.", " Kg." or " %" itself.
        txt_ChicksPlace.setText(PlacedChicks);
        txt_TotalFeedConsume.setText(TotalFeedConsume);
        txt_BirdsAtLaying.setText(BirdsAtLaying);
        txt_TotalSoldBirds.setText(TotalSoldBirds);
        txt_LivPercentUpto17Wk.setText(LivabilityPerUpto17Wk);
        txt_LivPercentAfter17Wk.setText(LivabilityPerAfter17Wk);
        txt_MortPercentUpto17Wk.setText(MortalityPerUpto17Wk);
        txt_MortPercentAfter17Wk.setText(MortalityPerAfter17Wk);
        txt_TotalEggsProduction.setText(TotalEggsProduction);
        txt_HenHouse.setText(HenHouse);
        txt_FeedPerEgg.setText(FeedPerEgg);

        // The typeface has to be set on these three views, because their text begins with a
        // backtick that is meant to be drawn in that font. The other views keep the layout's font.
        txt_ProdCostPerEgg.setTypeface(font);
        txt_GrowingCostPerBird.setTypeface(font);
        txt_PerBirdCost.setTypeface(font);

        // Each cost is shown as a backtick, a space and the stored string. An empty stored value
        // leaves only the backtick and the space on screen.
        txt_ProdCostPerEgg.setText("` "+ProdCostPerEgg);
        txt_GrowingCostPerBird.setText("` "+GrowingCostPerBird);
        txt_PerBirdCost.setText("` "+PerBirdCost);



    }






    /**
     * Prepares the output folder and shows the naming dialog with a suggested name of the form
     * day_month_year_count. It does not write the file itself. It only attaches the Save and
     * Cancel listeners, and those do the work when pressed.
     */
    public void saveAsPdf() {
        try {

            // The same root and sub-path are built again inside the Save listener. Both places
            // must name the same folder, because the existence check there and the write into dir
            // here would otherwise look at different folders.
            String E_path=Environment.getExternalStorageDirectory().getAbsolutePath();
            String pathToFile = E_path+"/CalculatorPDF/Layer";
            File dir = new File(pathToFile);


            // mkdirs creates any missing parent folders too. Its result is not checked. If the
            // folder still cannot be listed, listFiles below returns null and the method ends in
            // the catch before the dialog is shown.
            if(!dir.exists()) {
                dir.mkdirs();
            }



            // A new Dialog is built on every call and replaces the previous one in myDialog.
            // FEATURE_NO_TITLE has to be requested before setContentView, because Android rejects
            // window features requested after content is set.
            myDialog = new Dialog(CommercialLayer_Output.this);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.dialog_pdfname);


            // Shows the report-type picture in the shared PDF naming layout. The same dialog
            // layout is evidently reused, with only this image set here.
            ImageView img_PdfImage = (ImageView) myDialog.findViewById(R.id.img_Pdf_Formate);
            img_PdfImage.setImageResource(R.drawable.pdf_layer);

            // These are looked up inside myDialog, not the activity. Calling findViewById on the
            // activity would not find views that live only in the dialog layout.
            edt_DialogPdfName=(EditText)myDialog.findViewById(R.id.edt_Pdf_PdfName);
            edt_DialogFarmName=(EditText)myDialog.findViewById(R.id.edt_Pdf_FarmName);

            btn_DialogSave = (Button)myDialog.findViewById(R.id.btn_alertPdf_Save);
            btn_DialogCancel = (Button)myDialog.findViewById(R.id.btn_alertPdf_Cancel);


            // The count includes every entry in the folder, files and subfolders alike, so it
            // grows with everything saved there. It only proposes a name and does not reserve one.
            // The Save listener still checks for clashes.
            File TrackFile= new File(pathToFile);
            int filecount=TrackFile.listFiles().length;
            filecount=filecount+1;

            // Each call reads the current time again, so a dialog opened just after midnight
            // suggests the new day.
            Calendar calendar = Calendar.getInstance();
            pYear = calendar.get(Calendar.YEAR);
            pMonth = calendar.get(Calendar.MONTH);
            pDay = calendar.get(Calendar.DAY_OF_MONTH);

            String mnth="";

            // Calendar months run from 0 to 11, so one is added. For example, index 8 becomes
            // month 9.
            int month=pMonth+1;

            // Pads single-digit months with a leading zero so that every name has the same width.
            // Month 9 becomes "09" and month 11 stays "11".
            if(month<10)
            {
                mnth=mnth+"0"+month;
            }
            else
            {
                mnth=mnth+month;
            }

            String dy="";

            // Same padding for the day of the month. Day 7 becomes "07" and day 23 stays "23".
            if(pDay<10)

            {
                dy=dy+"0"+pDay;
            }
            else
            {
                dy=dy+pDay;
            }


            // Joins the parts as dd_mm_yyyy. With day 7, month index 8 and three entries already
            // in the folder, the suggested name is 07_09_<year>_4.
            String CurrentDate=dy+"_"+mnth+"_"+pYear;


            // This is only a suggestion shown in the dialog. The user may change it, and the Save
            // listener uses whatever text is in the field at click time.
            String PdfName1=CurrentDate+"_"+filecount;
            edt_DialogPdfName.setText(PdfName1);
            // Puts the cursor after the suggested text, so typing appends to the name instead of
            // inserting before it.
            edt_DialogPdfName.setSelection(edt_DialogPdfName.getText().length());


            // With cancelable off, the back key and touches outside do not close the dialog. It
            // closes only through a successful Save or the Cancel button, so an empty-field
            // warning leaves it open for another try.
            myDialog.setCancelable(false);
            myDialog.show();

            // These two calls only attach listeners to buttons of the dialog just shown. They must
            // run after btn_DialogSave and btn_DialogCancel are assigned above, or they would get
            // null buttons.
            generatePdf(dir);
            cancel();

        } catch (Exception de) {
            // Any exception here, such as a folder that cannot be listed, is only logged under the
            // PDFCreator tag. The user sees no message, and the naming dialog is not shown if the
            // failure came before show().
            Log.e("PDFCreator", "DocumentException:" + de);
        }
    }



    /**
     * Gives the naming dialog's Save button its behavior. dir is captured for the click and
     * becomes the folder the PDF is written into. The whole build runs on the UI thread inside
     * onClick, so a long write keeps the screen busy until it ends.
     */
    @SuppressWarnings("deprecation")
    public void generatePdf(final File dir){

        // Replaces any earlier listener on this button. Since saveAsPdf builds a new dialog each
        // time, each dialog gets exactly one Save listener.
        btn_DialogSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Declared outside the try so that the catch can close a stream that was opened
                // before a later step failed.
                FileOutputStream fOut = null;
                try {

                    File outputFile = null;
                    int copyid = 0;
                    String mFileId="0";

                    // Both names are read as typed, with no trimming. A name of only spaces passes
                    // the check below and ends up in the file name and the heading.
                    String pdfName=edt_DialogPdfName.getText().toString();
                    String farmName=edt_DialogFarmName.getText().toString();

                    // Both fields are required. If either is empty, nothing is written, the
                    // warning toast appears, and the dialog stays open.
                    if(pdfName.length()!=0 && farmName.length()!=0)
                    {

                        // Every report in the folder gets the LY_ prefix. The copy scan below
                        // matches names against this title plus "Copy".
                        String PdfTitle="LY_"+pdfName;

                        // The trailing slash makes this path name the folder itself. The folder is
                        // then listed to find earlier copies of the same title.
                        String F_Path=  Environment.getExternalStorageDirectory().getAbsolutePath()+"/CalculatorPDF/Layer/";
                        String F_name="";

                        File targerF_name1 = new File(F_Path);
                        // listFiles() returns null when the folder cannot be listed. The loop then
                        // throws NullPointerException, and the catch ends the save with a message.
                        File[] fileArray1 = targerF_name1.listFiles();

                        // Find the highest copy number of an existing "<title>Copy<n>.pdf" file
                        for(File f:fileArray1) {
                            // Folders are skipped, and so are files of another title or whose
                            // text between "Copy" and ".pdf" is not a whole number. copyid ends
                            // as the highest number found, or 0 if the folder held none.
                            if(f.isFile()) {

                                F_name=f.getName();

                                if(F_name.startsWith(PdfTitle+"Copy") && F_name.endsWith(".pdf"))
                                {

                                    // For LY_aCopy2.pdf with the title LY_a, this is "2".
                                    mFileId = F_name.substring(PdfTitle.length()+4, F_name.length()-4);

                                    // The digit check rejects text such as "Copy1a". A run of
                                    // digits too large for an int still makes parseInt throw
                                    // NumberFormatException, and the catch then ends the save with
                                    // the failure toast.
                                    if(mFileId.matches("[0-9]+") && Integer.parseInt(mFileId) > copyid)
                                    {
                                        copyid = Integer.parseInt(mFileId);
                                    }


                                }
                            }
                        }


                        // The plain name is checked first. The copy number found above counts only
                        // when this file already exists.
                        String PDFExist="LY_"+pdfName+".pdf";
                        String target = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CalculatorPDF/Layer/"+PDFExist;
                        File targerF_name = new File(target);



                        // The copy number is used only when the plain LY_<name>.pdf already
                        // exists. Example: with LY_a.pdf and LY_aCopy2.pdf in the folder and the
                        // name "a", copyid is 2 and the file written is LY_aCopy3.pdf. With
                        // only LY_a.pdf present, copyid stays 0 and the file is LY_aCopy1.pdf.
                        if(targerF_name.exists())
                        {

                            copyid=copyid+1;

                            String Str_FileName="LY_"+pdfName+"Copy"+copyid;
                            String Str_Ext=".pdf";
                            String storeFinalName=Str_FileName+Str_Ext;
                            // The file is made inside dir, the folder saveAsPdf created, not
                            // inside F_Path. The two are built the same way, so they name the same
                            // folder.
                            outputFile = new File(dir, storeFinalName);
                        }
                        else
                        {
                            String Str_FileName="LY_"+pdfName;
                            String Str_Ext=".pdf";
                            String storeFinalName=Str_FileName+Str_Ext;
                            // No earlier report with this name exists, so the plain name is used
                            // and copyid is ignored.
                            outputFile = new File(dir, storeFinalName);
                        }


                        // Opening the stream creates the file, or empties it if it exists. From
                        // here on, a failure can leave a partly written file behind.
                        fOut = new FileOutputStream(outputFile);
                        // The font file is embedded in the PDF so that the backtick-prefixed
                        // amounts show in the same font on any viewer. f draws white text for the
                        // red total cells, and f1 draws black text for the white cost cells.
                        BaseFont bfFont = BaseFont.createFont("assets/Rupee_Foradian.ttf", "UTF-8", BaseFont.EMBEDDED);
                        Font f = new Font(bfFont, 8);
                        f.setColor(BaseColor.WHITE);
                        Font f1 = new Font(bfFont, 8);
                        f1.setColor(BaseColor.BLACK);
                        // The document uses iText's default page size and margins. PdfWriter ties
                        // it to fOut, and open must come before any add call.
                        Document document = new Document();
                        PdfWriter.getInstance(document, fOut);
                        document.open();
                        // Default font family at 15 pt bold. It is used for the title row and the
                        // report-by and mobile lines.
                        Font catCelcius = new Font();
                        catCelcius.setSize(15);
                        catCelcius.setStyle(Font.BOLD);


                        // A single full-width column whose only cell, c8, wraps the whole
                        // three-column layout. Wrapping it lets c8's padding and blue fill form a
                        // frame around the report.
                        PdfPTable mTable = new PdfPTable(1);
                        mTable.setWidthPercentage(100);
                        // The main layout has three columns. The left holds inputs, the thin
                        // middle one a divider strip, and the right outputs, with widths in the
                        // ratio 2 : 0.1 : 2. Cells fill it left to right and row by row in the
                        // order they are added at the end.
                        PdfPTable mTableDivision = new PdfPTable(3);
                        mTableDivision.setWidthPercentage(100);
                        mTableDivision.setWidths(new float[]{2, 0.1f, 2});




                        // A new helper is built from the application context just to read the
                        // stored user record that fills the report-by and mobile lines.
                        MyDataBaseHelper mydatabasehelper = new MyDataBaseHelper(getApplicationContext());
                        String Name = mydatabasehelper.getUserName();
                        // getUserName is read as "name;mobile". Each pass of the loop takes two
                        // tokens, so when several pairs are present the last pair wins. An odd
                        // number of tokens makes the second nextElement throw
                        // NoSuchElementException, which the catch reports before anything
                        // is written. An empty string gives no tokens, and both cells then print
                        // empty.
                        StringTokenizer st = new StringTokenizer(Name,";");
                        String userName = "";
                        String UserMobile = "";
                        while (st.hasMoreElements())
                        {
                            userName = (String)st.nextElement();
                            UserMobile =  (String)st.nextElement();
                        }


                        // Each divider cell holds a single "d" whose color equals the cell's
                        // background, so the letter cannot be seen. It only gives the cell a line
                        // of height, and the colored fill shows as a strip.
                        Font catCelcius_Div = new Font();
                        catCelcius_Div.setColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellLeft_1 = new PdfPCell(new Paragraph("d", catCelcius_Div));
                        pdfCellLeft_1.setBorder(PdfPCell.NO_BORDER);
                        pdfCellLeft_1.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellLeft_2 = new PdfPCell(new Paragraph("d", catCelcius_Div));
                        pdfCellLeft_2.setBorder(PdfPCell.NO_BORDER);
                        pdfCellLeft_2.setBackgroundColor(new BaseColor(102, 204, 255));
                        // A borderless outer cell that carries the two-column report-by table.
                        // Nesting a table in a cell lets the label and the name sit side by side
                        // within one column of the main layout.
                        PdfPCell pdfCelRight_Empty1 = new PdfPCell(new Paragraph(""));


                        pdfCelRight_Empty1.setBorder(PdfPCell.NO_BORDER);


                        // Two equal columns: the bold "Report By" label, then the user name from
                        // the stored record.
                        PdfPTable mTable_1 = new PdfPTable(2);
                        mTable_1.setWidthPercentage(100);
                        mTable_1.setWidths(new float[]{1, 1});

                        PdfPCell pdfCell_ReportBy = new PdfPCell(new Paragraph("Report By ", catCelcius));
                        pdfCell_ReportBy.setBorder(PdfPCell.NO_BORDER);
                        PdfPCell pdfCellLeft_Value1 = new PdfPCell(new Paragraph(userName, catCelcius));
                        pdfCellLeft_Value1.setBorder(PdfPCell.NO_BORDER);
                        pdfCellLeft_Value1.setHorizontalAlignment(Element.ALIGN_LEFT);
                        mTable_1.addCell(pdfCell_ReportBy);
                        mTable_1.addCell(pdfCellLeft_Value1);

                        pdfCelRight_Empty1.addElement(mTable_1);



                        Font catCelcius_Div_1 = new Font();
                        catCelcius_Div_1.setColor(new BaseColor(102, 204, 255));
                        // Same invisible-text strip as the left dividers. These fill the middle
                        // column beside the report-by and mobile lines.
                        PdfPCell pdfCellRight_1 = new PdfPCell(new Paragraph("d", catCelcius_Div_1));
                        pdfCellRight_1.setBorder(PdfPCell.NO_BORDER);
                        pdfCellRight_1.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellRight_2 = new PdfPCell(new Paragraph("d", catCelcius_Div_1));
                        pdfCellRight_2.setBorder(PdfPCell.NO_BORDER);
                        pdfCellRight_2.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellRight_Empty2 = new PdfPCell(new Paragraph(""));


                        pdfCellRight_Empty2.setBorder(PdfPCell.NO_BORDER);



                        // Two equal columns: the "Mobile No." label and the mobile value from the
                        // stored record. It mirrors mTable_1 and sits in the right column one row
                        // below it.
                        PdfPTable mTable_2 = new PdfPTable(2);
                        mTable_2.setWidthPercentage(100);
                        mTable_2.setWidths(new float[]{1, 1});

                        PdfPCell pdfCell_Mobile = new PdfPCell(new Paragraph("Mobile No. ", catCelcius));
                        pdfCell_Mobile.setBorder(PdfPCell.NO_BORDER);
                        PdfPCell pdfCellRight_Value2 = new PdfPCell(new Paragraph(UserMobile, catCelcius));
                        pdfCellRight_Value2.setBorder(PdfPCell.NO_BORDER);
                        pdfCellRight_Value2.setHorizontalAlignment(Element.ALIGN_LEFT);
                        mTable_2.addCell(pdfCell_Mobile);
                        mTable_2.addCell(pdfCellRight_Value2);

                        pdfCellRight_Empty2.addElement(mTable_2);



                        // Spans all three columns, so it forms a full-width title row. The white
                        // background separates it from the blue frame.
                        PdfPCell pdfCellMiddle_Header = new PdfPCell(new Paragraph("Commercial Layer", catCelcius));
                        pdfCellMiddle_Header.setHorizontalAlignment(Element.ALIGN_CENTER);
                        pdfCellMiddle_Header.setPaddingTop(5);
                        pdfCellMiddle_Header.setPaddingBottom(5);
                        pdfCellMiddle_Header.setBackgroundColor(new BaseColor(255, 255, 255));
                        pdfCellMiddle_Header.setColspan(3);



                        Font catCelcius_Div_2 = new Font();
                        catCelcius_Div_2.setColor(new BaseColor(102, 204, 255));
                        // Also spans all three columns and draws a full-width blue strip under the
                        // title.
                        PdfPCell pdfCellMiddle_Div = new PdfPCell(new Paragraph("d", catCelcius_Div_2));
                        pdfCellMiddle_Div.setBorder(PdfPCell.NO_BORDER);
                        pdfCellMiddle_Div.setBackgroundColor(new BaseColor(102, 204, 255));
                        pdfCellMiddle_Div.setColspan(3);


                        // Default family at 12 pt bold, shared by the "Inputs" and "Output" column
                        // headings.
                        Font Cat_InputOutput = new Font();
                        Cat_InputOutput.setSize(12);
                        Cat_InputOutput.setStyle(Font.BOLD);


                        // The left heading. The text sits in a one-cell table with a pale yellow
                        // fill, and the outer cell has no border, so only the fill shows.
                        PdfPCell pdfCellInput_Header = new PdfPCell(new Paragraph());
                        PdfPTable mTable_Input = new PdfPTable(1);
                        mTable_Input.setWidthPercentage(100);
                        PdfPCell pdfCellInput_HeaderValue = new PdfPCell(new Paragraph("Inputs", Cat_InputOutput));
                        pdfCellInput_HeaderValue.setBackgroundColor(new BaseColor(255,255,204));
                        pdfCellInput_HeaderValue.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_HeaderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                        mTable_Input.addCell(pdfCellInput_HeaderValue);

                        pdfCellInput_Header.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_Header.addElement(mTable_Input);



                        Font catCelcius_Div_3 = new Font();
                        catCelcius_Div_3.setColor(new BaseColor(102, 204, 255));
                        // Divider for the heading row. catCelcius_Div_3 is reused by every later
                        // middle-column divider in the grid.
                        PdfPCell pdfCellInput_Div = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_Div.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_Div.setBackgroundColor(new BaseColor(102, 204, 255));

                        // The right heading, built like the Inputs heading but labeled "Output".
                        PdfPCell pdfCellInput_Div1 = new PdfPCell(new Paragraph());
                        PdfPTable mTable_InputRightDiv = new PdfPTable(1);
                        mTable_InputRightDiv.setWidthPercentage(100);

                        PdfPCell pdfCellInputRightDiv_HeaderValue = new PdfPCell(new Paragraph("Output", Cat_InputOutput));
                        pdfCellInputRightDiv_HeaderValue.setBackgroundColor(new BaseColor(255,255,204));
                        pdfCellInputRightDiv_HeaderValue.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInputRightDiv_HeaderValue.setHorizontalAlignment(Element.ALIGN_CENTER);
                        mTable_InputRightDiv.addCell(pdfCellInputRightDiv_HeaderValue);
                        pdfCellInput_Div1.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_Div1.addElement(mTable_InputRightDiv);



                        // Labels use 8 pt bold and values use 8 pt regular. Every two- and
                        // four-column row below follows this pairing.
                        Font catCelcius_Input_ForTxt = new Font();
                        catCelcius_Input_ForTxt.setSize(8);
                        catCelcius_Input_ForTxt.setStyle(Font.BOLD);
                        Font catCelcius_Input_ForValue = new Font();
                        catCelcius_Input_ForValue.setSize(8);


                        // First left-column row: a one-cell "Place Chicks" banner with a peach
                        // fill that heads the placement figures.
                        PdfPCell pdfCellInput_1 = new PdfPCell(new Paragraph(""));
                        PdfPTable mTable_1_1 = new PdfPTable(1);
                        mTable_1_1.setWidthPercentage(100);
                        PdfPCell pdfCellInput_1_1 = new PdfPCell(new Paragraph("Place Chicks", catCelcius_Input_ForTxt));
                        pdfCellInput_1_1.setBackgroundColor(new BaseColor(252,213,180));
                        pdfCellInput_1_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_1_1.addCell(pdfCellInput_1_1);
                        pdfCellInput_1.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_1.addElement(mTable_1_1);


                        // The middle-column divider for this row. Every later odd-numbered divider
                        // cell from here on copies the same pattern.
                        PdfPCell pdfCellInput_2 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_2.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_2.setBackgroundColor(new BaseColor(102, 204, 255));
                        // First right-column row: the placed chick count with " No." added. An
                        // empty stored value prints as " No." alone.
                        PdfPCell pdfCellInput_3 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_3.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_3_1 = new PdfPTable(2);
                        mTable_3_1.setWidthPercentage(100);
                        mTable_3_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_3_1 = new PdfPCell(new Paragraph("Place Chicks", catCelcius_Input_ForTxt));
                        pdfCellInput_3_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_3_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_3_2 = new PdfPCell(new Paragraph(PlacedChicks+" No.", catCelcius_Input_ForValue));
                        pdfCellInput_3_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_3_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_3_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_3_1.addCell(pdfCellInput_3_1);
                        mTable_3_1.addCell(pdfCellInput_3_2);
                        pdfCellInput_3.addElement(mTable_3_1);



                        Font catCelcius_Col3 = new Font();
                        catCelcius_Col3.setSize(8);
                        catCelcius_Col3.setColor(BaseColor.WHITE);


                        // Three equal columns under the Place Chicks banner: chick count, rate per
                        // chick and placement amount, side by side without labels.
                        PdfPCell pdfCellInput_4 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_4.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_4_1 = new PdfPTable(3);
                        mTable_4_1.setWidthPercentage(100);
                        mTable_4_1.setWidths(new float[]{1, 1, 1});

                        PdfPCell pdfCellInput_4_1 = new PdfPCell(new Paragraph(PlacedChicks, catCelcius_Input_ForValue));
                        pdfCellInput_4_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_4_1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_4_1.setBorderColor(BaseColor.LIGHT_GRAY);


                        PdfPCell pdfCellInput_4_2 = new PdfPCell(new Paragraph(RatePerChick, catCelcius_Input_ForValue));
                        pdfCellInput_4_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_4_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_4_2.setBorderColor(BaseColor.LIGHT_GRAY);


                        // The placement amount gets white text on red. The same red-and-white
                        // style marks the feed, medicine and admin totals further down, each with
                        // a backtick prefix drawn in f.
                        PdfPCell pdfCellInput_4_3 = new PdfPCell(new Paragraph("`"+PlacementAmount, f));
                        pdfCellInput_4_3.setBackgroundColor(BaseColor.RED);
                        pdfCellInput_4_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_4_3.setBorderColor(BaseColor.LIGHT_GRAY);

                        mTable_4_1.addCell(pdfCellInput_4_1);
                        mTable_4_1.addCell(pdfCellInput_4_2);
                        mTable_4_1.addCell(pdfCellInput_4_3);
                        pdfCellInput_4.addElement(mTable_4_1);



                        PdfPCell pdfCellInput_5 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_5.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_5.setBackgroundColor(new BaseColor(102, 204, 255));


                        // Right-column row: total feed consumed with " Kg." added.
                        PdfPCell pdfCellInput_6 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_6.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_6_1 = new PdfPTable(2);
                        mTable_6_1.setWidthPercentage(100);
                        mTable_6_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_6_1 = new PdfPCell(new Paragraph("Total Feed Cons.(kg)", catCelcius_Input_ForTxt));
                        pdfCellInput_6_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_6_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_6_2 = new PdfPCell(new Paragraph(TotalFeedConsume+" Kg.", catCelcius_Input_ForValue));
                        pdfCellInput_6_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_6_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_6_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_6_1.addCell(pdfCellInput_6_1);
                        mTable_6_1.addCell(pdfCellInput_6_2);
                        pdfCellInput_6.addElement(mTable_6_1);



                        // Header row of the left-column grid. It has a blank first cell over the
                        // label column, then "Upto 17(Wk)", "After 17(Wk)" and "Total". Every
                        // four-column row below uses the same widths {2, 1.5, 1.5, 1.5} so that
                        // their columns line up.
                        PdfPCell pdfCellInput_7 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_7.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_7_1 = new PdfPTable(4);
                        mTable_7_1.setWidthPercentage(100);
                        mTable_7_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_7_1 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_7_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_7_1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_7_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_7_2 = new PdfPCell(new Paragraph("Upto 17(Wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_7_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_7_2.setHorizontalAlignment(Element.ALIGN_CENTER);
                        pdfCellInput_7_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_7_3 = new PdfPCell(new Paragraph("After 17(Wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_7_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_7_3.setHorizontalAlignment(Element.ALIGN_CENTER);
                        pdfCellInput_7_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_7_4 = new PdfPCell(new Paragraph("Total", catCelcius_Input_ForTxt));
                        pdfCellInput_7_4.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_7_4.setHorizontalAlignment(Element.ALIGN_LEFT);
                        pdfCellInput_7_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_7_1.addCell(pdfCellInput_7_1);
                        mTable_7_1.addCell(pdfCellInput_7_2);
                        mTable_7_1.addCell(pdfCellInput_7_3);
                        mTable_7_1.addCell(pdfCellInput_7_4);
                        pdfCellInput_7.addElement(mTable_7_1);



                        // A divider plus the right-column "Birds At Laying" row, a count with "
                        // No." added.
                        PdfPCell pdfCellInput_8 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_8.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_8.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_9 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_9.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_9_1 = new PdfPTable(2);
                        mTable_9_1.setWidthPercentage(100);
                        mTable_9_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_9_1 = new PdfPCell(new Paragraph("Birds At Laying", catCelcius_Input_ForTxt));
                        pdfCellInput_9_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_9_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_9_2 = new PdfPCell(new Paragraph(BirdsAtLaying+" No.", catCelcius_Input_ForValue));
                        pdfCellInput_9_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_9_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_9_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_9_1.addCell(pdfCellInput_9_1);
                        mTable_9_1.addCell(pdfCellInput_9_2);
                        pdfCellInput_9.addElement(mTable_9_1);


                        // Feed consumed split by period. TotalFeedConsume fills the Total column
                        // as a bare number, while the right column shows the same value with "
                        // Kg." added.
                        PdfPCell pdfCellInput_10 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_10.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_10_1 = new PdfPTable(4);
                        mTable_10_1.setWidthPercentage(100);
                        mTable_10_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_10_1 = new PdfPCell(new Paragraph("Feed Cons.(kg)", catCelcius_Input_ForTxt));
                        pdfCellInput_10_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_10_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_10_2 = new PdfPCell(new Paragraph(FeedConsumeUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_10_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_10_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_10_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_10_3 = new PdfPCell(new Paragraph(FeedConsumeAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_10_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_10_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_10_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_10_4 = new PdfPCell(new Paragraph(TotalFeedConsume, catCelcius_Input_ForValue));
                        pdfCellInput_10_4.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_10_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_10_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_10_1.addCell(pdfCellInput_10_1);
                        mTable_10_1.addCell(pdfCellInput_10_2);
                        mTable_10_1.addCell(pdfCellInput_10_3);
                        mTable_10_1.addCell(pdfCellInput_10_4);
                        pdfCellInput_10.addElement(mTable_10_1);


                        // A divider plus the right-column "Total Sold Birds" row.
                        PdfPCell pdfCellInput_11 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_11.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_11.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_12 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_12.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_12_1 = new PdfPTable(2);
                        mTable_12_1.setWidthPercentage(100);
                        mTable_12_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_12_1 = new PdfPCell(new Paragraph("Total Sold Birds", catCelcius_Input_ForTxt));
                        pdfCellInput_12_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_12_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_12_2 = new PdfPCell(new Paragraph(TotalSoldBirds + " No.", catCelcius_Input_ForValue));
                        pdfCellInput_12_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_12_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_12_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_12_1.addCell(pdfCellInput_12_1);
                        mTable_12_1.addCell(pdfCellInput_12_2);
                        pdfCellInput_12.addElement(mTable_12_1);


                        // Average feed rate for each period and overall, as stored strings with no
                        // unit.
                        PdfPCell pdfCellInput_13 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_13.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_13_1 = new PdfPTable(4);
                        mTable_13_1.setWidthPercentage(100);
                        mTable_13_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_13_1 = new PdfPCell(new Paragraph("Avg.Feed Rate", catCelcius_Input_ForTxt));
                        pdfCellInput_13_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_13_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_13_2 = new PdfPCell(new Paragraph(AvgFeedRateUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_13_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_13_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_13_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_13_3 = new PdfPCell(new Paragraph(AvgFeedRateAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_13_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_13_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_13_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_13_4 = new PdfPCell(new Paragraph(TotalFeedRate, catCelcius_Input_ForValue));
                        pdfCellInput_13_4.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_13_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_13_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_13_1.addCell(pdfCellInput_13_1);
                        mTable_13_1.addCell(pdfCellInput_13_2);
                        mTable_13_1.addCell(pdfCellInput_13_3);
                        mTable_13_1.addCell(pdfCellInput_13_4);
                        pdfCellInput_13.addElement(mTable_13_1);


                        // A divider plus livability up to 17 weeks, printed with " %" added.
                        PdfPCell pdfCellInput_14 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_14.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_14.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_15 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_15.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_15_1 = new PdfPTable(2);
                        mTable_15_1.setWidthPercentage(100);
                        mTable_15_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_15_1 = new PdfPCell(new Paragraph("Livability%(Upto 17Wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_15_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_15_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_15_2 = new PdfPCell(new Paragraph(LivabilityPerUpto17Wk + " %", catCelcius_Input_ForValue));
                        pdfCellInput_15_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_15_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_15_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_15_1.addCell(pdfCellInput_15_1);
                        mTable_15_1.addCell(pdfCellInput_15_2);
                        pdfCellInput_15.addElement(mTable_15_1);


                        // Feed cost for each period. Only the total is highlighted in red with a
                        // backtick prefix, and the two period values stay plain.
                        PdfPCell pdfCellInput_16 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_16.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_16_1 = new PdfPTable(4);
                        mTable_16_1.setWidthPercentage(100);
                        mTable_16_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_16_1 = new PdfPCell(new Paragraph("Feed Cost", catCelcius_Input_ForTxt));
                        pdfCellInput_16_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_16_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_16_2 = new PdfPCell(new Paragraph(FeedCostUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_16_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_16_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_16_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_16_3 = new PdfPCell(new Paragraph(FeedCostAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_16_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_16_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_16_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_16_4 = new PdfPCell(new Paragraph("`"+TotalFeedCost, f));
                        pdfCellInput_16_4.setBackgroundColor(BaseColor.RED);
                        pdfCellInput_16_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_16_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_16_1.addCell(pdfCellInput_16_1);
                        mTable_16_1.addCell(pdfCellInput_16_2);
                        mTable_16_1.addCell(pdfCellInput_16_3);
                        mTable_16_1.addCell(pdfCellInput_16_4);
                        pdfCellInput_16.addElement(mTable_16_1);


                        // A divider plus livability after 17 weeks, again with " %" added.
                        PdfPCell pdfCellInput_17 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_17.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_17.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_18 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_18.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_18_1 = new PdfPTable(2);
                        mTable_18_1.setWidthPercentage(100);
                        mTable_18_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_18_1 = new PdfPCell(new Paragraph("Livability% (After17wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_18_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_18_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_18_2 = new PdfPCell(new Paragraph(LivabilityPerAfter17Wk + " %", catCelcius_Input_ForValue));
                        pdfCellInput_18_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_18_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_18_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_18_1.addCell(pdfCellInput_18_1);
                        mTable_18_1.addCell(pdfCellInput_18_2);
                        pdfCellInput_18.addElement(mTable_18_1);



                        // Mortality for each period and in total, as stored strings with no unit
                        // or highlighting.
                        PdfPCell pdfCellInput_19 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_19.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_19_1 = new PdfPTable(4);
                        mTable_19_1.setWidthPercentage(100);
                        mTable_19_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_19_1 = new PdfPCell(new Paragraph("Mortality", catCelcius_Input_ForTxt));
                        pdfCellInput_19_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_19_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_19_2 = new PdfPCell(new Paragraph(MortalityUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_19_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_19_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_19_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_19_3 = new PdfPCell(new Paragraph(MortalityAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_19_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_19_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_19_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_19_4 = new PdfPCell(new Paragraph(TotalMortality, catCelcius_Input_ForValue));
                        pdfCellInput_19_4.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_19_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_19_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_19_1.addCell(pdfCellInput_19_1);
                        mTable_19_1.addCell(pdfCellInput_19_2);
                        mTable_19_1.addCell(pdfCellInput_19_3);
                        mTable_19_1.addCell(pdfCellInput_19_4);
                        pdfCellInput_19.addElement(mTable_19_1);


                        // A divider plus mortality percentage up to 17 weeks.
                        PdfPCell pdfCellInput_20 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_20.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_20.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_21 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_21.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_21_1 = new PdfPTable(2);
                        mTable_21_1.setWidthPercentage(100);
                        mTable_21_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_21_1 = new PdfPCell(new Paragraph("Mortality% (Upto17wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_21_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_21_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_21_2 = new PdfPCell(new Paragraph(MortalityPerUpto17Wk + " %", catCelcius_Input_ForValue));
                        pdfCellInput_21_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_21_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_21_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_21_1.addCell(pdfCellInput_21_1);
                        mTable_21_1.addCell(pdfCellInput_21_2);
                        pdfCellInput_21.addElement(mTable_21_1);



                        // Medicine cost for each period, with the total highlighted like the feed
                        // cost total.
                        PdfPCell pdfCellInput_22 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_22.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_22_1 = new PdfPTable(4);
                        mTable_22_1.setWidthPercentage(100);
                        mTable_22_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_22_1 = new PdfPCell(new Paragraph("Medicine Cost", catCelcius_Input_ForTxt));
                        pdfCellInput_22_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_22_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_22_2 = new PdfPCell(new Paragraph(MediCostUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_22_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_22_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_22_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_22_3 = new PdfPCell(new Paragraph(MediCostAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_22_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_22_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_22_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_22_4 = new PdfPCell(new Paragraph("`"+TotalMediCost, f));
                        pdfCellInput_22_4.setBackgroundColor(BaseColor.RED);
                        pdfCellInput_22_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_22_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_22_1.addCell(pdfCellInput_22_1);
                        mTable_22_1.addCell(pdfCellInput_22_2);
                        mTable_22_1.addCell(pdfCellInput_22_3);
                        mTable_22_1.addCell(pdfCellInput_22_4);
                        pdfCellInput_22.addElement(mTable_22_1);



                        // A divider plus mortality percentage after 17 weeks.
                        PdfPCell pdfCellInput_23 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_23.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_23.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_24 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_24.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_24_1 = new PdfPTable(2);
                        mTable_24_1.setWidthPercentage(100);
                        mTable_24_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_24_1 = new PdfPCell(new Paragraph("Mortality% (After17wk)", catCelcius_Input_ForTxt));
                        pdfCellInput_24_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_24_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_24_2 = new PdfPCell(new Paragraph(MortalityPerAfter17Wk + " %", catCelcius_Input_ForValue));
                        pdfCellInput_24_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_24_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_24_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_24_1.addCell(pdfCellInput_24_1);
                        mTable_24_1.addCell(pdfCellInput_24_2);
                        pdfCellInput_24.addElement(mTable_24_1);


                        // Admin cost for each period, with the total highlighted like the other
                        // cost totals.
                        PdfPCell pdfCellInput_25 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_25.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_25_1 = new PdfPTable(4);
                        mTable_25_1.setWidthPercentage(100);
                        mTable_25_1.setWidths(new float[]{2, 1.5f, 1.5f, 1.5f});
                        PdfPCell pdfCellInput_25_1 = new PdfPCell(new Paragraph("Admin Cost", catCelcius_Input_ForTxt));
                        pdfCellInput_25_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_25_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_25_2 = new PdfPCell(new Paragraph(AdminCostUpto17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_25_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_25_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_25_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_25_3 = new PdfPCell(new Paragraph(AdminCostAfter17Wk, catCelcius_Input_ForValue));
                        pdfCellInput_25_3.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_25_3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_25_3.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_25_4 = new PdfPCell(new Paragraph("`"+TotalAdminCost, f));
                        pdfCellInput_25_4.setBackgroundColor(BaseColor.RED);
                        pdfCellInput_25_4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_25_4.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_25_1.addCell(pdfCellInput_25_1);
                        mTable_25_1.addCell(pdfCellInput_25_2);
                        mTable_25_1.addCell(pdfCellInput_25_3);
                        mTable_25_1.addCell(pdfCellInput_25_4);
                        pdfCellInput_25.addElement(mTable_25_1);



                        // A divider plus total eggs produced on the right. The left column later
                        // repeats this value beside a peach label.
                        PdfPCell pdfCellInput_26 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_26.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_26.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_27 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_27.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_27_1 = new PdfPTable(2);
                        mTable_27_1.setWidthPercentage(100);
                        mTable_27_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_27_1 = new PdfPCell(new Paragraph("Total Eggs Produced", catCelcius_Input_ForTxt));
                        pdfCellInput_27_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_27_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_27_2 = new PdfPCell(new Paragraph(TotalEggsProduction + " No.", catCelcius_Input_ForValue));
                        pdfCellInput_27_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_27_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_27_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_27_1.addCell(pdfCellInput_27_1);
                        mTable_27_1.addCell(pdfCellInput_27_2);
                        pdfCellInput_27.addElement(mTable_27_1);


                        // Left-column summary row. It repeats the sold-birds count next to a peach
                        // label, in two columns instead of the four-column grid.
                        PdfPCell pdfCellInput_28 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_28.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_28_1 = new PdfPTable(2);
                        mTable_28_1.setWidthPercentage(100);
                        mTable_28_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_28_1 = new PdfPCell(new Paragraph("Total Sold Birds", catCelcius_Input_ForTxt));
                        pdfCellInput_28_1.setBackgroundColor(new BaseColor(252,213,180));
                        pdfCellInput_28_1.setHorizontalAlignment(Element.ALIGN_LEFT);
                        pdfCellInput_28_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_28_2 = new PdfPCell(new Paragraph(TotalSoldBirds + " No.", catCelcius_Input_ForValue));
                        pdfCellInput_28_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_28_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_28_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_28_1.addCell(pdfCellInput_28_1);
                        mTable_28_1.addCell(pdfCellInput_28_2);
                        pdfCellInput_28.addElement(mTable_28_1);



                        // A divider plus the hen house figure, with " No." added.
                        PdfPCell pdfCellInput_29 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_29.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_29.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_30 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_30.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_30_1 = new PdfPTable(2);
                        mTable_30_1.setWidthPercentage(100);
                        mTable_30_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_30_1 = new PdfPCell(new Paragraph("Hen House", catCelcius_Input_ForTxt));
                        pdfCellInput_30_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_30_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_30_2 = new PdfPCell(new Paragraph(HenHouse + " No.", catCelcius_Input_ForValue));
                        pdfCellInput_30_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_30_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_30_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_30_1.addCell(pdfCellInput_30_1);
                        mTable_30_1.addCell(pdfCellInput_30_2);
                        pdfCellInput_30.addElement(mTable_30_1);


                        // Left-column summary row that repeats total egg production next to a
                        // peach label.
                        PdfPCell pdfCellInput_31 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_31.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_31_1 = new PdfPTable(2);
                        mTable_31_1.setWidthPercentage(100);
                        mTable_31_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_31_1 = new PdfPCell(new Paragraph("Total Eggs Production", catCelcius_Input_ForTxt));
                        pdfCellInput_31_1.setBackgroundColor(new BaseColor(252,213,180));
                        pdfCellInput_31_1.setHorizontalAlignment(Element.ALIGN_LEFT);
                        pdfCellInput_31_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_31_2 = new PdfPCell(new Paragraph(TotalEggsProduction + " No.", catCelcius_Input_ForValue));
                        pdfCellInput_31_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_31_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_31_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_31_1.addCell(pdfCellInput_31_1);
                        mTable_31_1.addCell(pdfCellInput_31_2);
                        pdfCellInput_31.addElement(mTable_31_1);



                        // A divider plus feed per egg, with " Kg." added.
                        PdfPCell pdfCellInput_32 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_32.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_32.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_33 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_33.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_33_1 = new PdfPTable(2);
                        mTable_33_1.setWidthPercentage(100);
                        mTable_33_1.setWidths(new float[]{1, 1});
                        PdfPCell pdfCellInput_33_1 = new PdfPCell(new Paragraph("Feed/Egg(Kg)", catCelcius_Input_ForTxt));
                        pdfCellInput_33_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_33_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_33_2 = new PdfPCell(new Paragraph(FeedPerEgg + " Kg.", catCelcius_Input_ForValue));
                        pdfCellInput_33_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_33_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_33_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_33_1.addCell(pdfCellInput_33_1);
                        mTable_33_1.addCell(pdfCellInput_33_2);
                        pdfCellInput_33.addElement(mTable_33_1);


                        // An empty borderless filler for the left column. The right column still
                        // has rows, and each row needs three cells.
                        PdfPCell pdfCellInput_34 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_34.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_34_1 = new PdfPTable(1);
                        mTable_34_1.setWidthPercentage(100);
                        mTable_34_1.setWidths(new float[]{1});
                        PdfPCell pdfCellInput_34_1 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_34_1.setBorder(PdfPCell.NO_BORDER);
                        mTable_34_1.addCell(pdfCellInput_34_1);
                        pdfCellInput_34.addElement(mTable_34_1);



                        PdfPCell pdfCellInput_35 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_35.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_35.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_36 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_36.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_36_1 = new PdfPTable(2);
                        mTable_36_1.setWidthPercentage(100);
                        mTable_36_1.setWidths(new float[]{1, 1});
                        // Production cost per egg, with the backtick prefix drawn in the black
                        // embedded font f1 on white, unlike the red totals on the left.
                        PdfPCell pdfCellInput_36_1 = new PdfPCell(new Paragraph("Production Cost/Eggs", catCelcius_Input_ForTxt));
                        pdfCellInput_36_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_36_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_36_2 = new PdfPCell(new Paragraph("`"+ProdCostPerEgg, f1));
                        pdfCellInput_36_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_36_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_36_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_36_1.addCell(pdfCellInput_36_1);
                        mTable_36_1.addCell(pdfCellInput_36_2);
                        pdfCellInput_36.addElement(mTable_36_1);


                        // Another empty left-column filler that keeps the three-cell rows aligned.
                        PdfPCell pdfCellInput_37 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_37.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_37_1 = new PdfPTable(1);
                        mTable_37_1.setWidthPercentage(100);
                        mTable_37_1.setWidths(new float[]{1});
                        PdfPCell pdfCellInput_37_1 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_37_1.setBorder(PdfPCell.NO_BORDER);
                        mTable_37_1.addCell(pdfCellInput_37_1);
                        pdfCellInput_37.addElement(mTable_37_1);



                        PdfPCell pdfCellInput_38 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_38.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_38.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_39 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_39.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_39_1 = new PdfPTable(2);
                        mTable_39_1.setWidthPercentage(100);
                        mTable_39_1.setWidths(new float[]{1, 1});
                        // Growing cost per bird, styled like the production cost row.
                        PdfPCell pdfCellInput_39_1 = new PdfPCell(new Paragraph("Growing Cost/Bird", catCelcius_Input_ForTxt));
                        pdfCellInput_39_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_39_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_39_2 = new PdfPCell(new Paragraph("`"+GrowingCostPerBird, f1));
                        pdfCellInput_39_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_39_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_39_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_39_1.addCell(pdfCellInput_39_1);
                        mTable_39_1.addCell(pdfCellInput_39_2);
                        pdfCellInput_39.addElement(mTable_39_1);



                        // A last empty left-column filler for the final row.
                        PdfPCell pdfCellInput_40 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_40.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_40_1 = new PdfPTable(1);
                        mTable_40_1.setWidthPercentage(100);
                        mTable_40_1.setWidths(new float[]{1});
                        PdfPCell pdfCellInput_40_1 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_40_1.setBorder(PdfPCell.NO_BORDER);
                        mTable_40_1.addCell(pdfCellInput_40_1);
                        pdfCellInput_40.addElement(mTable_40_1);



                        PdfPCell pdfCellInput_41 = new PdfPCell(new Paragraph("d", catCelcius_Div_3));
                        pdfCellInput_41.setBorder(PdfPCell.NO_BORDER);
                        pdfCellInput_41.setBackgroundColor(new BaseColor(102, 204, 255));
                        PdfPCell pdfCellInput_42 = new PdfPCell(new Paragraph(""));
                        pdfCellInput_42.setBorder(PdfPCell.NO_BORDER);
                        PdfPTable mTable_42_1 = new PdfPTable(2);
                        mTable_42_1.setWidthPercentage(100);
                        mTable_42_1.setWidths(new float[]{1, 1});
                        // Per bird cost, the final right-column row, styled like the other
                        // per-unit costs.
                        PdfPCell pdfCellInput_42_1 = new PdfPCell(new Paragraph("Per Bird Cost", catCelcius_Input_ForTxt));
                        pdfCellInput_42_1.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_42_1.setBorderColor(BaseColor.LIGHT_GRAY);
                        PdfPCell pdfCellInput_42_2 = new PdfPCell(new Paragraph("`"+PerBirdCost, f1));
                        pdfCellInput_42_2.setBackgroundColor(BaseColor.WHITE);
                        pdfCellInput_42_2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pdfCellInput_42_2.setBorderColor(BaseColor.LIGHT_GRAY);
                        mTable_42_1.addCell(pdfCellInput_42_1);
                        mTable_42_1.addCell(pdfCellInput_42_2);
                        pdfCellInput_42.addElement(mTable_42_1);



                        // The order here decides where each cell lands. Cells fill the three
                        // columns left to right, and the title and strip cells take a whole row
                        // each. Adding, dropping or reordering one cell shifts every later cell
                        // into a different column, so keep each row as left, divider, right.
                        mTableDivision.addCell(pdfCellLeft_1);
                        mTableDivision.addCell(pdfCellRight_1);
                        mTableDivision.addCell(pdfCelRight_Empty1);
                        mTableDivision.addCell(pdfCellLeft_2);
                        mTableDivision.addCell(pdfCellRight_2);
                        mTableDivision.addCell(pdfCellRight_Empty2);
                        mTableDivision.addCell(pdfCellMiddle_Header);
                        mTableDivision.addCell(pdfCellMiddle_Div);
                        mTableDivision.addCell(pdfCellInput_Header);
                        mTableDivision.addCell(pdfCellInput_Div);
                        mTableDivision.addCell(pdfCellInput_Div1);
                        // From here on, each group of three is one grid row: input cell, divider,
                        // output cell. For example, 4, 5 and 6 put the placement figures beside
                        // total feed consumed.
                        mTableDivision.addCell(pdfCellInput_1);
                        mTableDivision.addCell(pdfCellInput_2);
                        mTableDivision.addCell(pdfCellInput_3);
                        mTableDivision.addCell(pdfCellInput_4);
                        mTableDivision.addCell(pdfCellInput_5);
                        mTableDivision.addCell(pdfCellInput_6);
                        mTableDivision.addCell(pdfCellInput_7);
                        mTableDivision.addCell(pdfCellInput_8);
                        mTableDivision.addCell(pdfCellInput_9);
                        mTableDivision.addCell(pdfCellInput_10);
                        mTableDivision.addCell(pdfCellInput_11);
                        mTableDivision.addCell(pdfCellInput_12);
                        mTableDivision.addCell(pdfCellInput_13);
                        mTableDivision.addCell(pdfCellInput_14);
                        mTableDivision.addCell(pdfCellInput_15);
                        mTableDivision.addCell(pdfCellInput_16);
                        mTableDivision.addCell(pdfCellInput_17);
                        mTableDivision.addCell(pdfCellInput_18);
                        mTableDivision.addCell(pdfCellInput_19);
                        mTableDivision.addCell(pdfCellInput_20);
                        mTableDivision.addCell(pdfCellInput_21);
                        mTableDivision.addCell(pdfCellInput_22);
                        mTableDivision.addCell(pdfCellInput_23);
                        mTableDivision.addCell(pdfCellInput_24);
                        mTableDivision.addCell(pdfCellInput_25);
                        mTableDivision.addCell(pdfCellInput_26);
                        mTableDivision.addCell(pdfCellInput_27);
                        mTableDivision.addCell(pdfCellInput_28);

                        // The rows of 28 to 30, 31 to 33, 34 to 36, 37 to 39 and 40 to 42 pair the
                        // left summaries or blank fillers with the right-column per-egg and
                        // per-bird figures.
                        mTableDivision.addCell(pdfCellInput_29);
                        mTableDivision.addCell(pdfCellInput_30);
                        mTableDivision.addCell(pdfCellInput_31);

                        mTableDivision.addCell(pdfCellInput_32);
                        mTableDivision.addCell(pdfCellInput_33);
                        mTableDivision.addCell(pdfCellInput_34);

                        mTableDivision.addCell(pdfCellInput_35);
                        mTableDivision.addCell(pdfCellInput_36);
                        mTableDivision.addCell(pdfCellInput_37);

                        mTableDivision.addCell(pdfCellInput_38);
                        mTableDivision.addCell(pdfCellInput_39);
                        mTableDivision.addCell(pdfCellInput_40);

                        mTableDivision.addCell(pdfCellInput_41);
                        mTableDivision.addCell(pdfCellInput_42);


                        // Wraps the whole three-column layout in one cell. The 15-point padding in
                        // the same blue as the dividers makes a frame around it.
                        PdfPCell c8 = new PdfPCell(mTableDivision);
                        c8.setPadding(15);
                        c8.setBackgroundColor(new BaseColor(102, 204, 255));

                        mTable.addCell(c8);





                        // catCelcius_5 and catCelcius_2 are built but take no part in the
                        // document. catCelcius_1, 30 pt bold, is the farm name heading.
                        Font catCelcius_5 = new Font();
                        catCelcius_5.setSize(8);

                        Font catCelcius_1 = new Font();
                        catCelcius_1.setStyle(Font.BOLD);
                        catCelcius_1.setSize(30);

                        // Times Roman, 20 pt, bold and underlined in blue, so the closing line
                        // looks like a link.
                        Font catCelciusGoo = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD | Font.UNDERLINE);
                        catCelciusGoo.setColor(BaseColor.BLUE);


                        // The farm name typed in the dialog becomes the centered title above the
                        // table. addEmptyLine appends one blank line inside the same paragraph for
                        // spacing.
                        Paragraph heading_Pdf_Name = new Paragraph(farmName,catCelcius_1);
                        heading_Pdf_Name.setAlignment(Element.ALIGN_CENTER);
                        addEmptyLine(heading_Pdf_Name, 1);


                        Font catCelcius_2 = new Font();
                        catCelcius_2.setSize(15);
                        catCelcius_2.setStyle(Font.BOLD);
                        // The Anchor carries a target set by setReference, so viewers that support
                        // links make this line clickable.
                        Anchor anchor = new Anchor("www.poultry-reports.example", catCelciusGoo);
                        anchor.setReference("http://www.poultry-reports.example");



                        Paragraph heading_link = new Paragraph(anchor);
                        heading_link.setAlignment(Element.ALIGN_CENTER);
                        addEmptyLine(heading_link, 1);


                        // Added top to bottom: heading, framed table, then the link line. They
                        // appear in the PDF in this order.
                        document.add(heading_Pdf_Name);
                        document.add(mTable);
                        document.add(heading_link);



                        // close() finishes the PDF. Anything thrown between opening the stream and
                        // this line skips it, and the catch below closes the stream and tells the
                        // user. The file created above then stays as far as it was written.
                        document.close();

                        // The naming dialog closes only after the file is complete. If any earlier
                        // step throws, it stays open so the user can try again.
                        myDialog.cancel();



                        // After an earlier successful save on this screen, the previous result
                        // dialog is dismissed before alert replaces myDialog1. On the first save
                        // there is none to dismiss.
                        if(isShown)
                        {
                            myDialog1.dismiss();

                            alert(1,"Same",outputFile.getName());
                        }
                        else
                        {
                            alert(1,"Same",outputFile.getName());

                        }
                    }
                    else
                    {
                        // Shown when either name field is empty. The dialog stays open because it
                        // cannot be cancelled.
                        Toast.makeText(getApplicationContext(), "Please Enter Pdf & Farm Name", Toast.LENGTH_SHORT).show();
                    }



                } catch (Exception de) {
                    // The stream is closed on failure so that the file handle is released. An
                    // error while closing is ignored, so that the failure toast is still shown.
                    if(fOut!=null)
                        try { fOut.close(); } catch (IOException ce) {}
                    Toast.makeText(getApplicationContext(), "PDF Generation Failed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }




    /**
     * Appends the given number of single-space paragraphs to paragraph, each adding one blank line
     * after its text. A number of zero or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }






    /**
     * Gives the naming dialog's Cancel button its action, which closes myDialog without writing
     * anything. It must run after saveAsPdf has assigned btn_DialogCancel, which is why saveAsPdf
     * calls it last.
     */
    public void cancel(){


        btn_DialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                myDialog.cancel();

            }
        });


    }



    /**
     * Builds and shows the result dialog and stores it in myDialog1. FileName is final because the
     * listener code here may capture it. The path shown is built from text, not from the real file
     * location.
     */
    public void alert( int id, String mReason, final String FileName)
    {
        myDialog1= new Dialog(CommercialLayer_Output.this);
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog1.setContentView(R.layout.dialog_pdfsavepath);

        ImageView image = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
        TextView tv = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
        TextView tv1 = (TextView) myDialog1.findViewById(R.id.txt_custom_pdfpath);

        // Only id 1 fills in the success image and texts. Any other id leaves whatever the dialog
        // layout shows by default.
        if(id==1)
        {
            image.setImageResource(R.drawable.success);
            tv.setText("PDF Generated Successfully.");
            // Tells the user the folder and the name actually written, including a Copy suffix
            // when one was chosen.
            tv1.setText("File Save Here...\nsdCard/CalculatorPDF/Layer/"+FileName);

        }

        Button btn_ok = (Button) myDialog1.findViewById(R.id.btn_ok);

        // OK closes the result dialog. It is the only way out, since the dialog is made
        // non-cancelable below.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog1.cancel();
            }
        });

        // Set before showing, so the next successful save knows a result dialog exists and
        // dismisses it first.
        isShown = true;
        myDialog1.setCancelable(false);
        myDialog1.show();


    }




    /**
     * Adds nothing to the platform's teardown. Any dialog still open when the activity ends is not
     * dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only calls the platform method, which finishes this screen. The back image above also relies
     * on this.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
