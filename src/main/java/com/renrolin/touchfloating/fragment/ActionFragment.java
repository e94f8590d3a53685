/*
 * Lists the available floating-button actions and lets the user pick one for a slot. onCreate
 * loads the action list, checks for root access and a flashlight, and reads both saved icon pages
 * from the database. The list adapter pulls its rows back through getCount and getItem. A tap is
 * refused with a message dialog when the action's icon is already placed on either page, or when
 * its root or flashlight need is unmet. Otherwise the icon's resource id goes to the host through
 * IActionFragment.
 */
package com.renrolin.touchfloating.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.adapter.AdapterListViewChooseTaskAction;
import com.renrolin.touchfloating.database.IconTouchDatabase;
import com.renrolin.touchfloating.database.ManagerDatabase;
import com.renrolin.touchfloating.model.CheckInformationApplication;
import com.renrolin.touchfloating.model.InforIconActionAndApplication;
import com.renrolin.touchfloating.model.ItemAction;

import java.util.List;

public class ActionFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterListViewChooseTaskAction.IAdapterListViewChooseTaskAction{
    private ListView lv_action;
    List<ItemAction> itemActions;
    private AdapterListViewChooseTaskAction adapterListViewChooseTaskAction;
    private InforIconActionAndApplication inforIconActionAndApplication;
    private CheckInformationApplication checkInformationApplication;
    /**
     * Both flags are computed once in onCreate, and onItemClick uses them to block the root-only
     * and flashlight actions.
     */
    boolean isRoot;
    boolean isFlash;

    private IActionFragment iActionFragment;
    /**
     * These hold the saved icons of pages 0 and 1 from ManagerDatabase, read once in onCreate.
     * Each page exposes eight slot strings that onItemClick compares against.
     */
    private IconTouchDatabase iconTouchPageOne = null;
    private IconTouchDatabase iconTouchPageTwo = null;

    private ManagerDatabase managerDatabase;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inforIconActionAndApplication = new InforIconActionAndApplication();
        itemActions = inforIconActionAndApplication.getAllAction();
        checkInformationApplication = new CheckInformationApplication(getContext());
        isRoot = checkInformationApplication.isRooted();
        isFlash = checkInformationApplication.checkAvailableFlash();
        managerDatabase= new ManagerDatabase(getContext());
        iconTouchPageOne = managerDatabase.getIconTouch(0);
        iconTouchPageTwo = managerDatabase.getIconTouch(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_task, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv_action = view.findViewById(R.id.lv_action);
        adapterListViewChooseTaskAction = new AdapterListViewChooseTaskAction(getContext(), this);
        lv_action.setAdapter(adapterListViewChooseTaskAction);
        lv_action.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Action slots store the decimal string of the drawable resource id, so the id is turned
        // into a String before comparing it with the saved slots.
        String idImage =""+itemActions.get(position).getApp_icon();
        // Position 0 skips the duplicate test entirely because of the leading position != 0 guard.
        // For any other row, a match against any of the sixteen slots (eight per page) shows the
        // already-placed message and notifies no one.
        if (position != 0 && (idImage.equals(iconTouchPageOne.getIconOne()) && !idImage.equals(R.drawable.ic_add_nor) || idImage.equals(iconTouchPageOne.getIconTwo()) || idImage.equals(iconTouchPageOne.getIconThree())
                || idImage.equals(iconTouchPageOne.getIconFour()) || idImage.equals(iconTouchPageOne.getIconFive()) || idImage.equals(iconTouchPageOne.getIconSix())
                || idImage.equals(iconTouchPageOne.getIconSeven()) || idImage.equals(iconTouchPageOne.getIconEight())
                || idImage.equals(iconTouchPageTwo.getIconOne()) || idImage.equals(iconTouchPageTwo.getIconTwo()) || idImage.equals(iconTouchPageTwo.getIconThree())
                || idImage.equals(iconTouchPageTwo.getIconFour()) || idImage.equals(iconTouchPageTwo.getIconFive()) || idImage.equals(iconTouchPageTwo.getIconSix())
                || idImage.equals(iconTouchPageTwo.getIconSeven()) || idImage.equals(iconTouchPageTwo.getIconEight()))) {
             showMessageDialog(getContext().getResources().getString(R.string.have_icon));
        } else {

            // Only the flashlight, go-back and menu actions have prerequisites. Each failing case
            // shows its message and returns before the host is told, while any other icon falls
            // through unchecked.
            switch (itemActions.get(position).getApp_icon()) {
                case R.drawable.ic_flashlight_on:
                    if (!isFlash) {
                        showMessageDialog(getContext().getResources().getString(R.string.hasnot_flash));
                        return;
                    }
                    break;
                case R.drawable.ic_goback_nor:
                    if (!isRoot) {
                        showMessageDialog(getContext().getResources().getString(R.string.requirement_root));
                        return;
                    }
                    break;
                case R.drawable.ic_menu_nor:
                    if (!isRoot) {
                        showMessageDialog(getContext().getResources().getString(R.string.requirement_root));
                        return;
                    }
                    break;

            }

            // Requires setIActionFragmentt to have been called first. The host receives the
            // drawable resource id, not the list position.
            iActionFragment.finishActivityFromFragmentAction(itemActions.get(position).getApp_icon());

        }
    }

    /**
     * Builds a one-button alert whose Ok button only dismisses it. Each call creates and shows a
     * new dialog.
     */
    private void showMessageDialog(String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(content);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * This is an adapter callback: the list adapter asks the fragment for its size and rows, so
     * itemActions must already be loaded in onCreate before the ListView draws.
     */
    @Override
    public int getCount() {
        return itemActions.size();
    }

    @Override
    public ItemAction getItem(int position) {
        return itemActions.get(position);
    }


    /**
     * Implemented by the host to receive the drawable id of an accepted action.
     */
    public interface IActionFragment{
        void finishActivityFromFragmentAction(int idImage);
    }

    public void setIActionFragmentt(IActionFragment iActionFragment){
        this.iActionFragment = iActionFragment;
    }
}
