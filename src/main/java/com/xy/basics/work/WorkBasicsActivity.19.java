package com.xy.basics.work;

import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;
import com.xy.basics.annex.CGRect;
import com.xy.basics.annex.LineBoard;
import com.xy.basics.annex.circleProgress.CircleProgressListener;
import com.xy.basics.main.ParentActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * Builds the view for each question type; each timu method reads questions[questionIndex]. Every
 * builder catches all exceptions and only prints them, so a malformed question leaves a partly
 * built screen instead of crashing.
 */
public class WorkBasicsActivity extends ParentActivity implements  GestureViewListener, CircleProgressListener,PcmToWavListener{

	private WorkBasicsActivity activity;
	private RelativeLayout basics_view_last_72, basics_view_last_77;
	private ImageView qiv72,qiv73, qiv74,qiv75,qiv76, false76,true76, false80,true80;
	private TextView qtv80;
	private FlexboxLayout qtv72, qll72;
	private int questionIndex;
	private JSONArray questions;
	private List<TextView> paixuAnswerEditTextList,dianxuanAnswerTextViewList,dianxuanChooseTextViewList;
	private String[] ansOpt;
	private int screenWidth, liaisonNumer;
	private List<String> liaisontitles,liaisonSoundsUrl;
    private List<Integer> liaisonSoundsTimes,liaisonSoundsStar;
	private List<String> liaisonUploadSrc,liaisonPlaySoundsSrc;
	
	private String soundsUrl;
	private TextView lastTextView;
	private ImageView lastImageView;


	/**
	 * Fills qtv with one numbered blank slot per word and the qcs row for the type id with one
	 * choice per word taken from ansOpt. Tapping a choice fills the first free slot; tapping a
	 * slot empties it and re-enables the matching choices.
	 */
	public void paixuEditAddView(String[] wordss, FlexboxLayout qtv, final org.json.JSONObject question) {
		try {
			qtv.removeAllViews();
			// The click handlers below walk these shared lists, so views from the previous
			// question must be dropped first or they would be filled and matched too.
			dianxuanAnswerTextViewList.clear();
			dianxuanChooseTextViewList.clear();
			paixuAnswerEditTextList.clear();
			TextView qtvNo;
			int wordIndex = 1;
			for (String word : wordss) {
				qtvNo = new TextView(activity);
				qtvNo.setTypeface(workmtypeface);
				qtvNo.setTextColor(Color.BLACK);
				qtvNo.setText(wordIndex + ".");
				qtvNo.setPadding(dip2px(activity, 16), 0, dip2px(activity, 8), 0);
				qtvNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				qtvNo.setBackgroundColor(Color.TRANSPARENT);
				qtv.addView(qtvNo);

				final TextView qtvEt = new TextView(activity);
				qtvEt.setTypeface(workmtypeface);
				qtvEt.setTextColor(Color.BLACK);
				qtvEt.setGravity(Gravity.CENTER);
				qtvEt.setWidth(dip2px(activity, 30));
				qtvEt.setText("");
				qtvEt.setGravity(Gravity.CENTER_HORIZONTAL);
				qtvEt.setAllCaps(false);
				qtvEt.setTextColor(Color.BLACK);
				// The plain tag holds the slot's empty text; a slot click restores the text from
				// it.
				qtvEt.setTag("");
				qtvEt.setBackgroundResource(R.drawable.border_bottom_work_black);
				qtvEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);//答案文本
						qtvEt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								TextView tv = (TextView) view;
								for (int i = 0; i < dianxuanChooseTextViewList.size(); i++) {
									TextView tv2 = dianxuanChooseTextViewList.get(i);
									// Matching is by text, so when two choices carry the same
									// word, emptying one slot re-enables both.
									if (tv2.getText().equals(tv.getText())) {
										tv2.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
										tv2.setEnabled(true);
									}
								}
								// Clearing answertag2 is what marks the slot as free again for the
								// next choice tap.
								tv.setTag(R.id.basics_266_answertag2, null);
								tv.setText(tv.getTag().toString());
							}
						});
						// Zero-based: the first slot gets qtv266no0 because wordIndex starts at 1.
						qtvEt.setTag(R.id.basics_266_answertag1, "qtv266no" + (wordIndex - 1));
						qtv.addView(qtvEt);
				paixuAnswerEditTextList.add(qtvEt);
				dianxuanAnswerTextViewList.add(qtvEt);
				wordIndex++;
			}

			int typeId = question.getJSONObject("questionType").getInt("id");
			// The layout must contain a view named qcs followed by the type id; otherwise the
			// lookup yields null and the catch ends the build with no choices shown.
			FlexboxLayout qcso = (FlexboxLayout) findViewById(getResources().getIdentifier("qcs"+typeId, "id", "com.xy.basics"));
			qcso.removeAllViews();
			for (int i = 0; i < wordss.length; i++) {
				// ansOpt must hold at least wordss.length entries; a shorter array throws here and
				// leaves only the choices added so far.
				String word = ansOpt[i];
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5), dip2px(activity, 5));
				TextView qtvAnswers = new TextView(activity);//答案文本
				qtvAnswers.setLayoutParams(layoutParam);
				qtvAnswers.setLines(1);
				qtvAnswers.setPadding(dip2px(activity, 20), dip2px(activity, 5), dip2px(activity, 20), dip2px(activity, 5));
				qtvAnswers.setText(word);
				qtvAnswers.setTextColor(Color.BLACK);
				qtvAnswers.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				qtvAnswers.setTag(word);//这里标签存为可选答案
				qtvAnswers.setTypeface(workmtypeface);
						qtvAnswers.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < dianxuanAnswerTextViewList.size(); i++) {
									TextView tv = dianxuanAnswerTextViewList.get(i);
									// Only slots tagged qtv266no0 to qtv266no9 are accepted, so at
									// most ten slots can take a choice.
									if (tv.getTag(R.id.basics_266_answertag1) != null && (tv.getTag(R.id.basics_266_answertag1).equals("qtv266no0")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no1")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no2")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no3")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no4")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no5")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no6")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no7")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no8")||tv.getTag(R.id.basics_266_answertag1).equals("qtv266no9"))) {
										// Null, empty and blank all count as a free slot; the
										// eraser stores "" rather than null.
										if (  tv.getTag(R.id.basics_266_answertag2) == null || tv.getTag(R.id.basics_266_answertag2).equals("")|| tv.getTag(R.id.basics_266_answertag2).toString().trim().equals("") ) {
											TextView tv2 = (TextView) v;
											tv.setText(tv2.getText());
											tv.setTag(R.id.basics_266_answertag2, tv2.getTag());
											break;
										}
									}
								}
								// The choice is greyed and disabled even when no free slot was
								// found.
								v.setBackgroundResource(R.drawable.round_basics_work_dianxuan_gray);
								v.setEnabled(false);
							}
						});
				qtvAnswers.setBackgroundResource(R.drawable.round_basics_work_dianxuan_orange);
				qcso.addView(qtvAnswers);
				dianxuanChooseTextViewList.add(qtvAnswers);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu72() {
		try {
			// Cleared first so the eraser below acts only on slots registered after this point.
			dianxuanAnswerTextViewList.clear();
			final org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv72);//找图片对应
			chongzudanciAddView(question, qtv72, qll72);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			ImageButton ibtn = new ImageButton(activity);
			ibtn.setBackgroundColor(Color.TRANSPARENT);
			ibtn.setLayoutParams(layoutParams);
			ibtn.setImageResource(R.mipmap.rubber);
			basics_view_last_72.addView(ibtn);
			ibtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    for (TextView tv: dianxuanAnswerTextViewList) {
                        tv.setText("");
                        tv.setTag(R.id.basics_266_answertag2, "");
                    }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu73() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv73);//找图片对应
			wenziChooseAddViewFunctiontimu(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu74() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv74);
			updatePlayView();
			// isNull is true both for a missing key and for JSON null, so either one skips the
			// sound URL update.
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			wenziChooseAddViewFunctiontimu(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu75() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			qivImageAddView(question, qiv75);//找图片对应
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			luyinBtnAddView(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu76() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			qivImageAddView(question,qiv76);//找到图片对应
			panduanAddView(true76, false76);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu77() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			lianxianAddView(question, basics_view_last_77, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the matching pairs of lineOptions. Pairs are split by ☆, and each pair is split by
	 * ★ into two parts. hei (0 or 1) picks the part shown in the left column, and the other part
	 * goes right. Every pair needs both parts, or indexing throws and no LineBoard is added.
	 */
	public void lianxianAddView(org.json.JSONObject question, RelativeLayout qtl, int hei) {
		try {
			qtl.removeAllViews();

			String[] questionTitle = question.getString("lineOptions").split("☆");
			// Sizing assumes at least three columns. With screenWidth 1080, 2 pairs give 1080/3-20
			// = 340 px cells and 5 pairs give 1080/5-20 = 196.
			int wordWidth = questionTitle.length > 3 ? questionTitle.length : 3;
			int cellSize = screenWidth / wordWidth - 20;//当前屏幕宽度/列数=一个格子宽度 -20
			List<ImageButton> nowIb_zhuanyi = new ArrayList<>();
			List<CGRect> cgs = new ArrayList<>();
			int margintop_39 = dip2px(activity, 30);
			int st = 0;
			for (String oneTitle : questionTitle) {
				String[] titleOrImgUrl = oneTitle.split("★");
				// The integer division runs before the float conversion: (1080-20)/3 = 353, so
				// right cells are placed around 706.
				float columnWidth = (screenWidth - 20) / 3;
				RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
				// st steps by 2 per pair, so st/2 is the pair's row.
				int row = st / 2;
				double rowHeight = cellSize + 20.0;
				leftLayoutParams.setMargins(dip2px(activity, 20), (int) (row * rowHeight) + margintop_39 + dip2px(activity, 12), 0, 0);

				// left column shows part [hei], right column the other part
				if (titleOrImgUrl[hei].contains(".jpg")) {
					ImageButton qitViewCell = new ImageButton(activity);
					qitViewCell.setLayoutParams(leftLayoutParams);
					qitViewCell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					qitViewCell.setBackgroundColor(Color.TRANSPARENT);
					ImageLoader.getInstance().displayImage(titleOrImgUrl[hei], qitViewCell, options, null);
					// Left tags are odd (1, 3, 5...) and are set only when the left part is an
					// image for hei 1 or text for hei 0.
					if (hei == 1) {
						qitViewCell.setTag(st + 1);
					}
					qtl.addView(qitViewCell);
					float kwidth = cellSize;
					cgs.add(new CGRect(dip2px(activity, 20), (int) (st / 2 * rowHeight) + margintop_39 + margintop_39 + dip2px(activity, 12), kwidth, kwidth, qitViewCell));
				} else {
					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(cellSize, cellSize);
					layoutParam.setMargins(dip2px(activity, 20), (int) (st / 2 * rowHeight) + (cellSize - dip2px(activity, 20)) / 2 + margintop_39, 0, 0);
					layoutParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					TextView qtvCell = new TextView(activity);
					qtvCell.setPadding(0, dip2px(activity, 8), 0, dip2px(activity, 8));
					qtvCell.setTypeface(workmtypeface);
					qtvCell.setLayoutParams(layoutParam);
					qtvCell.setText(titleOrImgUrl[hei]);
					qtvCell.setGravity(Gravity.CENTER);
					qtvCell.setTextColor(Color.BLACK);
					qtvCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					if (hei == 0) {
						qtvCell.setTag(st + 1);
					}
					qtvCell.setBackgroundResource(R.drawable.yuanjiao_questiontype_77);
					qtl.addView(qtvCell);
					float kwidth = cellSize;
					// cgs gets the left frame, then the right one, for each pair, so the list
					// handed to LineBoard alternates left, right.
					cgs.add(new CGRect(dip2px(activity, 20), (int) (st / 2 * rowHeight) + margintop_39, kwidth, kwidth, qtvCell));
				}

				// rightIndex is odd, so rightIndex/2 equals st/2 and both cells of a pair share a
				// row. Right tags are even (2, 4, 6...).
				int rightIndex = st + 1;
				RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(dip2px(this, 22) + cellSize, cellSize);
				float rightLeft = 2.0F * columnWidth;
				rightLayoutParams.setMargins((int) (rightLeft - cellSize / 2), (int) (rightIndex / 2 * rowHeight) + margintop_39, 0, 0);
				int otherPart = 1 - hei;
				if (titleOrImgUrl[otherPart].contains(".jpg")) {
					ImageButton qitViewCell = new ImageButton(activity);
					qitViewCell.setBackgroundColor(Color.TRANSPARENT);
					qitViewCell.setLayoutParams(rightLayoutParams);
					qitViewCell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					ImageLoader.getInstance().displayImage(titleOrImgUrl[otherPart], qitViewCell, options, null);
					qitViewCell.setTag(rightIndex + 1);
					qtl.addView(qitViewCell);
					float kwidth = cellSize;
					cgs.add(new CGRect(rightLeft - cellSize / 2, (int) (rightIndex / 2 * rowHeight) + margintop_39, kwidth, kwidth, qitViewCell));
				} else {
					// Text cells on the right start at rightLeft; image cells are shifted half a
					// cell to the left.
					rightLayoutParams.setMargins((int) rightLeft, (int) (rightIndex / 2 * rowHeight) + (cellSize - dip2px(activity, 20)) / 2 + margintop_39, 0, 0);
					rightLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					TextView qtvCell = new TextView(activity);
					qtvCell.setPadding(0, dip2px(activity, 8), 0, dip2px(activity, 8));
					qtvCell.setTypeface(workmtypeface);
					qtvCell.setText(titleOrImgUrl[otherPart]);
					qtvCell.setGravity(Gravity.CENTER);
					qtvCell.setLayoutParams(rightLayoutParams);
					qtvCell.setTextColor(Color.BLACK);
					qtvCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					if (hei == 0) {
						qtvCell.setTag(rightIndex + 1);
					} else {
						qtvCell.setTag(rightIndex + 1);
					}
					float kwidth = cellSize;
					cgs.add(new CGRect(rightLeft, (int) (rightIndex / 2 * rowHeight) + margintop_39, kwidth, kwidth, qtvCell));
					qtl.addView(qtvCell);
					qtvCell.setBackgroundResource(R.drawable.yuanjiao_questiontype_77);
				}
				st = rightIndex + 1;
			}

			// The board is added after all cells so it sits above them in the RelativeLayout.
			final LineBoard lltLianxianquanyuan = new LineBoard(activity);
			lltLianxianquanyuan.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			lltLianxianquanyuan.setBtnsFrame(cgs);
			qtl.addView(lltLianxianquanyuan);

			RelativeLayout.LayoutParams layoutParam0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParam0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParam0.setMargins(0, 0, dip2px(activity, 10), dip2px(activity, 5));

			// The eraser is added after the board so it sits on top and gets its taps.
			ImageButton localView = new ImageButton(activity);
			localView.setBackgroundColor(Color.TRANSPARENT);
			localView.setPadding(dip2px(activity, -5), dip2px(activity, -5), dip2px(activity, -5), dip2px(activity, -5));
			localView.setLayoutParams(layoutParam0);
			localView.setImageResource(R.mipmap.rubber);
			qtl.addView(localView);
			localView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					lltLianxianquanyuan.clear();
				}
		});
			for (ImageButton localView1 : nowIb_zhuanyi) {
				localView1.bringToFront();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void timu79() {
		try {
			final org.json.JSONObject question = questions.getJSONObject(questionIndex);
			genduAllView89AddView(question);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the parallel liaison lists, which hold one entry per option at the same index. It
	 * then shows one button per option and makes option 0 current.
	 */
	public void genduAllView89AddView(org.json.JSONObject question) {
		try {
			liaisonNumer = 0;
			liaisontitles = new ArrayList<>();
			liaisonSoundsUrl = new ArrayList<>();
			liaisonSoundsTimes = new ArrayList<>();
			liaisonSoundsStar = new ArrayList<>();
			liaisonUploadSrc = new ArrayList<>();
			liaisonPlaySoundsSrc = new ArrayList<>();
			int typeId = question.getJSONObject("questionType").getInt("id");
			ScrollView qtvscr = (ScrollView)findViewById(getResources().getIdentifier("qtv"+typeId+"scr", "id", "com.xy.basics"));
			ScrollView qtvLL = (ScrollView)findViewById(getResources().getIdentifier("qiv"+typeId+"ll", "id", "com.xy.basics"));
			ScrollView qtvLLY = (ScrollView)findViewById(getResources().getIdentifier("qivy"+typeId+"ll", "id", "com.xy.basics"));
			// Every option needs a ★ followed by its sound part, or choose2play[1] throws.
			String[] questionOptions = question.getString("options").split("☆");//标题★声音地址☆标题★声音地址
			LinearLayout lltopNo0;
			if (questionOptions.length > 0) {
				// Four options per row. With 5 options, (5-1)/4 = 1, so rows lltno0 and lltno1
				// show. The loop stops at 4 because only four row views are looked up.
				int allselect = (questionOptions.length - 1) / 4;
				for (int roupl = 0; roupl < 4; roupl++) {
					lltopNo0 = (LinearLayout) qtvscr.findViewById(getResources().getIdentifier("lltno" + roupl, "id", "com.xy.basics"));
					if (roupl <= allselect) {
						lltopNo0.setVisibility(View.VISIBLE);
					} else {
						lltopNo0.setVisibility(View.GONE);
					}
				}
			}

			TextView qtvduiren0 = (TextView)qtvLL.findViewById(getResources().getIdentifier("qtvduiren0", "id", "com.xy.basics"));
			qtvduiren0.setWidth((int)Math.ceil(0.0));
			for (int index = 0; index < questionOptions.length; index++) {
				String[] choose2play = questionOptions[index].split("★");
				liaisonSoundsUrl.add(choose2play[1]);
				liaisontitles.add(choose2play[0]);
				liaisonSoundsTimes.add(0);
				liaisonSoundsStar.add(0);
				liaisonUploadSrc.add("");
				liaisonPlaySoundsSrc.add("");
				((RelativeLayout)qtvscr.findViewById(getResources().getIdentifier("rlt_chooseno" + index, "id", "com.xy.basics"))).setVisibility(View.VISIBLE);
				TextView up = (TextView)qtvscr.findViewById(getResources().getIdentifier("chooseno" + index, "id", "com.xy.basics"));
				up.setBackgroundResource(R.drawable.gendu_btn_round_bg);
				up.setTypeface(workmtypeface);
				ImageView pen;
				pen = (ImageView) qtvscr.findViewById(getResources().getIdentifier("chooseno" + index+"pen", "id", "com.xy.basics"));
				pen.setVisibility(View.GONE);
				if (index == 0) {
					up.setBackgroundResource(R.drawable.gendu_btn_round_bg_red);
					pen.setVisibility(View.VISIBLE);
					TextView qtv = (TextView)qtvLL.findViewById(getResources().getIdentifier("qtv", "id", "com.xy.basics"));
					qtv.setTypeface(workmtypeface);
					if (choose2play[0].indexOf("◎") == -1) {
						qtv.setText(choose2play[0]);
					} else {
						// parts between ◎ marks are shown in red
						String[] title = choose2play[0].split("◎");
						String to = "";
						// With "a◎b◎c", segments at even positions stay plain and odd ones are
						// wrapped, giving a<font color='#FF0000'>b</font>c.
						for (int titi = 0; titi < title.length; titi++) {
							if (titi%2 != 1) {
								to += title[titi];
							} else {
								to += "<font color='#FF0000'>"+title[titi]+"</font>";
							}
						}
						qtv.setText(Html.fromHtml(to));
					}

					qtv.setVisibility(View.VISIBLE);
					qtv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
					qtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					((LinearLayout) qtvLL.findViewById(getResources().getIdentifier("qtvlltduino0", "id", "com.xy.basics"))).setVisibility(View.GONE);

					lastTextView = up;
					lastImageView = pen;
					// The seek bar, time label and play icon for option 0, and soundsUrl, are all
					// set before playSounds is called.
					nowPlaySeekBar = (SeekBar) qtvLLY.findViewById(getResources().getIdentifier("seek", "id", "com.xy.basics"));
					nowPlaySeekBarTime = (TextView)qtvLLY.findViewById(getResources().getIdentifier("seektime", "id", "com.xy.basics"));
					nowPlayqib = (ImageView)qtvLLY.findViewById(getResources().getIdentifier("qib", "id", "com.xy.basics"));

					soundsUrl = choose2play[1];
					playSounds(null);
				}
			}
			luyinBtnAddView(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void timu80() {
		try {
			org.json.JSONObject question = questions.getJSONObject(questionIndex);
			updatePlayView();
			if (!question.isNull("soundTitle")) {
				updataSoundsUrl(questionIndex);
			}
			qtvTitleAdd(question.getString("wordTitle"), qtv80);//找到单词标题对应
            panduanAddView(true80,false80);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
