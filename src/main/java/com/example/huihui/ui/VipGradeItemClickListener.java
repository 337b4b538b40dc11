/*
 * Handles a tap on a VIP grade row in a LevelPopup. It records the tapped index and that row's
 * VIPCardGradeID on the popup's detail screen. It then starts AccountDetailGradeTask with the
 * member ID and grade, and closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

final class VipGradeItemClickListener implements AdapterView.OnItemClickListener
{
    final LevelPopup owner;
    
    
    VipGradeItemClickListener( final LevelPopup owner )
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public void onItemClick( final AdapterView<?> parent , final View view , final int position , final long id )
    {
        try
        {
            // The index is stored before the lookup. If the lookup throws, selectedGradeIndex
            // already points at the new row while selectedGrade keeps its old value.
            owner.detail.selectedGradeIndex = position;
            owner.detail.selectedGrade = owner.detail.gradeArray.getJSONObject( position ).getString( "VIPCardGradeID" );
            // The String[] is passed as the whole varargs array: member ID first, then grade ID.
            // dismiss follows, so a JSONException leaves the popup open.
            new AccountDetailGradeTask( owner.detail , (byte)0 ).execute( new String[] { owner.detail.vipMemberId , owner.detail.selectedGrade } );
            owner.dismiss();
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
