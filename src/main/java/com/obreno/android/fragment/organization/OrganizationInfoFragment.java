/*
 * Shows the detail page of the Organization given to setOrganization. It fills a card pager with
 * the organization's images, or shows an empty placeholder when there are none, and then sets its
 * type, address, intro, star count and contact number. Tapping a card opens a full-screen preview
 * of all images at that card. Tapping the address starts navigation from the device's last known
 * location, and tapping the phone opens CallPhoneActivity. setOrganization must come before the
 * view is created, because initView reads the organization at once.
 */
package com.obreno.android.fragment.organization;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Base.UserViewInfo;
import com.obreno.android.R;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.CallPhoneActivity;
import com.obreno.android.lib.Navigation;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qdx.bezierviewpager_compile.BezierRoundView;
import qdx.bezierviewpager_compile.vPage.BezierViewPager;
import qdx.bezierviewpager_compile.vPage.CardPagerAdapter;

public class OrganizationInfoFragment extends Fragment {
    /**
     * Set by setOrganization and read in initView and the click handlers; it is not kept in the
     * arguments.
     */
    private Organization organization;
    TextView type;
    TextView address;
    TextView info;
    TextView phone;
    TextView starNum;
    EasyRecyclerView recyclerView;
    View rootView;
    LinearLayout phoneLayout;
    LinearLayout addressLayout;
    BezierViewPager viewPager;
    BezierRoundView bezRound;
    @Override
    public void setArguments(@Nullable Bundle args) {


        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.organization_detail_info_view, null);
        initView();
        return rootView;
    }

    private void initView() {
        // Any exception, such as organization still being null, is logged and ends setup at that
        // point, leaving the later views unfilled.
        try{
            type=rootView.findViewById(R.id.organization_detail_info_name);
            address = rootView.findViewById(R.id.organization_detail_info_position);
            info = rootView.findViewById(R.id.organization_detail_info_simpleinfo);
            starNum = rootView.findViewById(R.id.organization_detail_info_starnum);
            phone =  rootView.findViewById(R.id.organization_detail_info_phone);
            phoneLayout =  rootView.findViewById(R.id.organization_detail_info_phoneLayout);
            addressLayout = rootView.findViewById(R.id.organization_detail_info_addressLayout);
            viewPager =  rootView.findViewById(R.id.organization_info_viewpage);
            bezRound = rootView.findViewById(R.id.organization_info_bezRound);
            RelativeLayout emptyView = rootView.findViewById(R.id.organization_info_empty);
            // The pager is sized from the screen width. Example on a 1080-pixel screen at density
            // 3: maxFactor 43, side padding 135, dp2px(3) is 9, heightMore = 64.5 + 9 - 52 * 0.565
            // = 44.12, top and bottom padding (int)(76.275 - 44.12) = 32, pager height (int)(1080
            // * 0.565) = 610.
            if(organization.getImagePathList().length>0) {

                int mWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();//获取宽度
                float ratio = 0.565f; //定义长宽比例

                CardPagerAdapter adapter = new CardPagerAdapter(getActivity().getApplicationContext());
                adapter.addImgUrlList(Arrays.asList(organization.getImagePathList()));
                // maxFactor sets the card elevation factor and is also a term in the vertical
                // padding, so changing it moves both.
                int maxFactor = mWidth / 25;
                adapter.setMaxElevationFactor(maxFactor);
                int mWidthPading = mWidth / 8;
                float heightMore = maxFactor * 1.5f + dp2px(3f) - (dp2px(3f) + maxFactor) * ratio;
                int mHeightPading = (int) (mWidthPading * ratio - heightMore);
                viewPager.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, (int) (mWidth * ratio)));
                viewPager.setPadding(mWidthPading, mHeightPading, mWidthPading, mHeightPading);
                // Turning off clipping lets the neighbouring cards draw inside the side padding.
                viewPager.setClipToPadding(false);
                viewPager.setAdapter(adapter);
                viewPager.showTransformer(0.2f);
                adapter.setOnCardItemClickListener(new CardPagerAdapter.OnCardItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        try{
                            List<UserViewInfo> temp= new ArrayList<>();
                            // The preview list is rebuilt from the organization's paths on each
                            // tap, in the same order as the cards, so position picks the tapped
                            // image.
                            for (String s:organization.getImagePathList())
                            {
                                temp.add(new UserViewInfo(s));
                            }
                            GPreviewBuilder.from(getActivity())
                                    .setData(temp)
                                    .setCurrentIndex(position)
                                    .setDrag(true, 0.6f)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                bezRound.attach2ViewPage(viewPager);
            }else {
                // With no images the pager and indicator are removed from the layout and the
                // placeholder is shown.
                viewPager.setVisibility(View.GONE);
                bezRound.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The start point comes from MainActivity's static location fields; if
                        // they are not set, for example while aMapLocation is still null, the
                        // exception is caught and a dialog asks the user to turn on and allow
                        // location.
                        Navigation.startNavigation(new LatLng(MainActivity.myLatitude, MainActivity.myLongitude), MainActivity.aMapLocation.getPoiName(), new LatLng(organization.getAddCoord().getLatitude(), organization.getAddCoord().getLongitude()), organization.getAddress(), getActivity());
                    }catch (Exception e)
                    {
                        SYSDiaLogUtils.showErrorDialog(getActivity(),"错误","未能获取到您的位置信息,请确认打开和允许爱培艺获取位置信息","好的", false);
                        e.printStackTrace();
                    }
                }
            });
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),CallPhoneActivity.class);
                    // Passes the number as shown on screen, as a CharSequence, taken from the
                    // phone view that is filled below.
                    intent.putExtra("phoneNum",phone.getText());
                    startActivity(intent);
                }
            });
            type.setText(organization.getType().getText());
            address.setText(organization.getAddress());
            info.setText("简介:  "+organization.getIntro());
            // Concatenating with an empty string hands setText a String whatever number type
            // getStar returns; a bare int would be taken as a resource ID.
            starNum.setText(organization.getStar()+"");
            phone.setText(organization.getContact());

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Converts dp to pixels with the screen density and adds 0.5 before the cast to round to the
     * nearest pixel: 3 dp at density 2.5 gives 7.5 + 0.5, which is 8.
     */
    public int dp2px(float dpValue) {         //转换pix与dp
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public void setOrganization(Organization organization)
    {
        this.organization=organization;
    }
    }
