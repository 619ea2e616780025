/*
 * Shows a paged list of market prices. A background thread may first load a template into shared
 * preferences, then asks HqDataHelper for prices and posts a code to the handler. The handler
 * fills the adapter and switches between the loading view, the empty view and the DragListView
 * load-more footer. Each default page covers one day, walked back from today by currentPage; the
 * request advances currentPage first, so the handler reads 2 as the first page. A pull refresh
 * restarts at page one, and the search bar, opened from the title bar, reloads with the chosen
 * variety, market, sale type and dates.
 */
package cn.brirador.mwsa.qgpt.schq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsadapter.ShowQgptSchqScjgAdapter;
import cn.brirador.mwsentry.HqGoods;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.HqDataHelper;
import cn.brirador.mwsutils.NoDoubleClickListener;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.DragListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 市场信息-市场价格
 */
public class ShowQgptSchqScjgActivity extends ShowModelQgptActivity {

  // 声明上下文对象
  private Context context = this;

  // 声明搜索栏的各个条件视图
  private TextView nameTextView;
  private TextView typeTextView;
  private TextView placeTextView;
  private TextView startTextView;
  private TextView endTextView;

  // 声明界面剩余另外视图
  private DragListView dragListView;// 下拉刷新
  private View empty_view;// 为空视图
  private View scjg_content_view;// 市场价格为内容视图
  /**
   * Switched with showNext and showPrevious between the content and a central loading view; each
   * showNext here is undone by one showPrevious from the handler.
   */
  private ViewSwitcher viewSwitcher;
  // 声明下拉刷新及加载更多的适配器
  private ShowQgptSchqScjgAdapter adapter;
  // 下拉刷新=分页的多数据集合
  private List<HqGoods> list;

  /**
   * Search bar container, looked up in doSearchEvent and shown or hidden by goSetting.
   */
  private View searchView;// 搜索栏

  // 设计全局应用模型
  private ApplicationModel appModel;

  // 声明模板文件SharedPreferences
  private SharedPreferences pz2scShared;

  /** 声明属性字段.开始 */
  // 品种ID
  private String varietyId;
  // 市场ID
  private String marketId;
  // 销售类型ID
  private String saleTypeId;
  // 声明市场价格查询的开始日期
  private String startGatherTime;
  // 声明市场价格查询的结束日期
  private String endGatherTime;
  // 声明市场价格当前页
  private int currentPage = 1;
  // 声明是否为刷新的标识,true：是;false:否
  private boolean isReflushLoadingFlag = false;
  // 声明是否已经加载模板文件
  private boolean isHasLoadPz2sc = false;
  // 声明是否为搜索标志,默认为false
  private boolean isSearchTag = false;
  // 声明搜索后是否需要加载更多，默认为true
  private boolean isNeedSearchMore = true;
  /** 声明属性字段.结束 */

  /** 声明分页相对的属性方法.开始 */
  // 声明加载更多的子数据集合
  private List<HqGoods> subList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qgpt_show_schq_scjg_main);

    // 界面初始化
    initView();
    // 添加事件处理
    addEvent();

  }

  /**
   * 初始化界面
   * 
   */
  private void initView() {

    // 设置标题及搜索按钮
    doSetTitleBar(true, "市场行情 ● 市场价格", true);
    doSetTitleBarSettingImage(R.drawable.qgpt_title_bar_search_selector, "");

    // 实例化界面组件
    // 设计全局应用模型
    appModel = (ApplicationModel) getApplication();
    appModel.addActivity(this);

    viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
    // Starts on the loading view; the handler switches back once the first page arrives, turns out
    // empty, or the template load fails.
    viewSwitcher.showNext();

    dragListView = (DragListView) findViewById(R.id.dragListView);
    empty_view = findViewById(R.id.empty_view);
    scjg_content_view = findViewById(R.id.qgpt_show_schq_scjg_content);

    // 构建模板文件SharPreferences
    pz2scShared = getSharedPreferences("QGPT_PZ2SC_SHARE_FILE", MODE_PRIVATE);
    // The stored flag lets loadingMoreData skip isLoadPz2scEvent; the same preferences are handed
    // to the adapter.
    isHasLoadPz2sc = pz2scShared.getBoolean("FLAG_SCHQ_SCJG_PZ2SC_LOAD", false);

    // 实例化适配器
    adapter = new ShowQgptSchqScjgAdapter(context, pz2scShared);
    // These defaults match the tags set in doSearchEvent: "0" for all varieties and all markets,
    // "2" for wholesale.
    varietyId = "0";
    marketId = "0";
    saleTypeId = "2";// 默认为批发

    // 初始时隐藏为空视图，显示内容视图
    doShowEmpty(false);
  }

  /**
   * 添加事件处理
   * 
   */
  private void addEvent() {

    // 设置下拉刷新
    dragListView.setAdapter(adapter);
    dragListView.setOnRefreshListener(refreshLoadingMoreListener);
    dragListView.setOnItemClickListener(itemClickListener);

    // 进入界面时进行数据加载
    loadingMoreData();

    doSearchEvent();
  }

  /**
   * 实现搜索栏中的点击事件处理
   * 
   */
  private void doSearchEvent() {
    searchView = findViewById(R.id.qgpt_show_schq_scjg_search);// 显示界面
    nameTextView = (TextView) searchView.findViewById(R.id.qgpt_show_schq_scjg_search_name);
    typeTextView = (TextView) searchView.findViewById(R.id.qgpt_show_schq_scjg_search_type);
    placeTextView = (TextView) searchView.findViewById(R.id.qgpt_show_schq_scjg_search_palce);
    startTextView = (TextView) searchView.findViewById(R.id.qgpt_show_schq_scjg_search_start);
    endTextView = (TextView) searchView.findViewById(R.id.qgpt_show_schq_scjg_search_end);

    // Default window: start is one day back and end is today, both in the unpadded year-month-day
    // text of getCurrentPageStartDate. doSearchSubmitEvent compares against these exact strings to
    // decide paging.
    startTextView.setText(getCurrentPageStartDate(1));
    endTextView.setText(getCurrentPageStartDate(0));
    typeTextView.setText("批发");
    nameTextView.setText("全部农产品");
    placeTextView.setText("所有农产品市场");
    // Each field shows a name while its tag holds the id sent with the query; choiceDialog later
    // replaces both together.
    typeTextView.setTag("2");
    nameTextView.setTag("0");
    placeTextView.setTag("0");

    // 添加事件
    nameTextView.setOnClickListener(listener);
    typeTextView.setOnClickListener(listener);
    placeTextView.setOnClickListener(listener);
    startTextView.setOnClickListener(listener);
    endTextView.setOnClickListener(listener);
    searchView.findViewById(R.id.qgpt_show_schq_scjg_search_btn).setOnClickListener(listener);
  }

  /**
   * 加载市场价格数据，必要时先加载模板文件
   * 
   */
  private void loadingMoreData() {
    // Cleared so that a failed template load, which sends -2 without fetching, leaves no earlier
    // page behind.
    subList = null;

    new Thread() {
      public void run() {
        // Results reach views only through handler messages, since Android views must be updated
        // on the main thread.
        if (!isHasLoadPz2sc) {
          boolean isLoadOK =
              HqDataHelper.getInstalls().isLoadPz2scEvent(context, pz2scShared);
          if (isLoadOK) {
            // 成功加载文件
            doLoadPriceListDate();
          } else {
            // 不能成功加载配置文件
            handler.sendEmptyMessage(-2);
          }
        } else {
          // 成功加载时
          doLoadPriceListDate();
        }
      };
    }.start();
  }

  /**
   * 执行加载市场价格数据
   * 
   */
  private void doLoadPriceListDate() {
    // Page n covers n days back to n-1 days back: page 1 asks for yesterday to today, page 2 for
    // two days back to yesterday. This replaces any dates chosen in the search bar but keeps the
    // chosen ids.
    endGatherTime = getCurrentPageStartDate(currentPage - 1);
    startGatherTime = getCurrentPageStartDate(currentPage);
    currentPage++;

    try {
      subList =
          HqDataHelper.getInstalls().getPrice(varietyId, marketId, startGatherTime, endGatherTime,
              saleTypeId);

      // 通讯handler获取数据成功
      handler.sendEmptyMessage(0);
    } catch (Exception e) {
      subList = null;

      // 通讯handler获取数据失败
      handler.sendEmptyMessage(0);
    }
  }

  /**
   * 判断是否显示加载更多视图
   * 
   */
  private void adjustShowLoadingMore() {
    // The footer stays only when paging is allowed and both the whole list and the last page have
    // rows. An empty page therefore ends paging.
    if (!isNeedSearchMore || list == null || subList == null || list.size() == 0
        || subList.size() == 0) {
      dragListView.setremoveLoadMoreView();
    } else {
      dragListView.setLoadMoreView(context);
    }
  }

  private void doShowEmpty(boolean isEmpty) {
    if (isEmpty) {
      empty_view.setVisibility(View.VISIBLE);
      scjg_content_view.setVisibility(View.GONE);
    } else {
      empty_view.setVisibility(View.GONE);
      scjg_content_view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 获取 前 currentPage 天的日期
   * 
   * @param currentPage
   * @return
   */
  private String getCurrentPageStartDate(int currentPage) {
    // Works out the date n days before today, as year, month and day joined by dashes without zero
    // padding, so month 3 and day 5 end in "-3-5".
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    // Example with n = 1: on day 10 the result is day 9 of the same month. On day 1, day - n is 0,
    // so the month steps back (January goes to December of the previous year) and day becomes the
    // previous month's length plus 0, its last day.
    if ((day - currentPage) > 0) {
      day = day - currentPage;
    } else {
      // 退回到上一个月，若当前为一月则退回到上一年的十二月
      if (month > 1) {
        month = month - 1;
      } else {
        month = 12;
        year = year - 1;
      }

      // 获取上一个月的最大天数
      int maxMonthDays = getPreMonthMaxDay();

      // 处理的已经是前一个月了
      int preDateDay = day - currentPage;
      day = maxMonthDays + preDateDay;
      // If n reaches past the whole previous month, day stays non-positive and the date is
      // recomputed with Calendar.add, which handles any span.
      if (day <= 0) {
        calendar.add(Calendar.DAY_OF_MONTH, -currentPage);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
      }
    }

    return year + "-" + month + "-" + day;
  }

  /**
   * 获取上一个月的最大天数
   * 
   * @return
   */
  private int getPreMonthMaxDay() {
    Calendar calendar = Calendar.getInstance();
    // 先设为月初，避免切换月份时日期溢出到下一个月
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    int month = calendar.get(Calendar.MONTH);
    // January steps to December of the same year without changing the year. December always has 31
    // days, so the result is unaffected.
    if (month > 0) {
      calendar.set(Calendar.MONTH, month - 1);
    } else {
      calendar.set(Calendar.MONTH, 11);
    }
    int maxMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    return maxMonthDay;
  }

  // 创建标题栏的事件处理
  @Override
  public void goSetting(View view) {
    // Title bar search button: each press flips the search bar between visible and gone.
    isSearchTag = !isSearchTag;
    doShowSearchLayout(isSearchTag);
  }

  /**
   * 实现搜索栏的显示或隐藏
   * 
   * @param isShowing
   */
  private void doShowSearchLayout(boolean isShowing) {
    if (isShowing) {
      searchView.setVisibility(View.VISIBLE);
    } else {
      searchView.setVisibility(View.GONE);
    }
  }

  /**
   * 点击查询提交搜索条件执行动作
   * 
   */
  private void doSearchSubmitEvent() {
    // 获取品种id
    varietyId = nameTextView.getTag().toString();
    // Ids come from the tags that choiceDialog writes, not from the visible text.
    marketId = placeTextView.getTag().toString();
    saleTypeId = typeTextView.getTag().toString();

    // 开始时间
    String startTime = getTextStr(startTextView);
    String endTime = getTextStr(endTextView);

    // 日期为空时使用默认日期
    if (StringUtils.empty(startTime)) {
      startTime = getCurrentPageStartDate(1);
    }

    if (StringUtils.empty(endTime)) {
      endTime = getCurrentPageStartDate(0);
    }

    // Paging stays on only when the range equals the default yesterday-to-today window. Any other
    // range is fetched in one request, and adjustShowLoadingMore then hides the footer. This is
    // plain string equality, so a picked date counts as default only if its text matches the
    // unpadded format exactly.
    if (startTime.equals(getCurrentPageStartDate(1))
        && endTime.equals(getCurrentPageStartDate(0))) {
      isNeedSearchMore = true;
    } else {
      isNeedSearchMore = false;
    }

    startGatherTime = startTime;
    endGatherTime = endTime;
    subList = null;
    doShowEmpty(false);

    // 显示加载视图
    viewSwitcher.showNext();

    // 重新加入数据进行的显示
    currentPage = 1;
    // Setting currentPage to 1 and incrementing it to 2 in the thread makes the handler treat the
    // result as a first page: it replaces the list and calls showPrevious to undo the showNext
    // above. This request uses the chosen dates instead of deriving them from currentPage.
    new Thread() {
      public void run() {
        // 加载所有
        currentPage++;
        try {
          subList =
              HqDataHelper.getInstalls().getPrice(varietyId, marketId, startGatherTime,
                  endGatherTime, saleTypeId);

          // 通讯handler获取数据成功
          handler.sendEmptyMessage(0);
        } catch (Exception e) {
          subList = null;

          // 通讯handler获取数据失败
          handler.sendEmptyMessage(0);
        }
      }

    }.start();
  }

  private String getTextStr(TextView textView) {
    String str = textView.getText().toString();
    // Removes every space, so a field holding only spaces counts as empty in doSearchSubmitEvent.
    str = str.replace(" ", "");
    return str;
  }

  /** 声明消息信息 */
  private Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {

      // Codes: 0 means a price request finished, 1 a page has rows, -1 the first page is empty, -2
      // the template could not be loaded, and -200 closes the screen.
      if (msg.what == 0) {
        // 刷新视图
        if (isReflushLoadingFlag) {
          // 刷新
          isReflushLoadingFlag = false;
          // Refresh path: the footer is re-added, then removed again if the new first page is
          // empty, and the empty view is shown. The ViewSwitcher is not touched here.
          dragListView.setLoadMoreView(context);
          dragListView.onRefreshComplete();

          list = subList;
          adapter.setList(list);
          adapter.notifyDataSetChanged();

          if (subList == null || subList.size() == 0) {
            dragListView.setremoveLoadMoreView();
            doShowEmpty(true);
          }
        } else {
          // 加载更多完成
          dragListView.onLoadMoreComplete(false);
          // Load-more or first-load path: the footer is removed first and only restored by
          // adjustShowLoadingMore after code 1. An empty later page therefore ends paging without
          // showing the empty view.
          dragListView.setremoveLoadMoreView();

          // 提示恢复状态
          if (subList != null && subList.size() != 0) {
            handler.sendEmptyMessage(1);// 加载到数据
          } else {
            // 首页未加载到数据
            if (currentPage == 2) {
              handler.sendEmptyMessage(-1);
            }
          }
        }
      } else if (msg.what == 1) {
        // currentPage 2 means the first page was just fetched, so the list is replaced and the
        // loading view hidden. Later pages are appended to the existing list.
        if (currentPage == 2) {
          // 加载第一页
          list = subList;
          adapter.setList(list);
          adapter.notifyDataSetChanged();

          // 隐藏中心进度
          viewSwitcher.showPrevious();
        } else {
          list.addAll(subList);
          adapter.setList(list);
          adapter.notifyDataSetChanged();
        }

        // 判断是否显示加载更多视图
        adjustShowLoadingMore();
      } else if (msg.what == -1) {
        viewSwitcher.showPrevious();
        doShowEmpty(true);
      } else if (msg.what == -2) {
        viewSwitcher.showPrevious();
        doShowEmpty(true);
        // The handler is passed to the dialog helper; code -200 on this handler finishes the
        // activity.
        ShowFlagHelper.doColsedDialog(context, "提示", "未能够成功加载该应用的配置文件，请检测版本是否为最新！", handler);
      } else if (msg.what == -200) {
        finish();
      }
    };
  };

  /**
   * 下拉刷新的事件处理
   */
  private DragListView.OnRefreshLoadingMoreListener refreshLoadingMoreListener =
      new DragListView.OnRefreshLoadingMoreListener() {

        @Override
        public void onRefresh() {
          doShowEmpty(false);

          isReflushLoadingFlag = true;
          // Restarting at page 1 makes doLoadPriceListDate fetch yesterday to today again. The
          // flag set just before sends the result down the handler's refresh branch.
          currentPage = 1;
          loadingMoreData();
        }

        @Override
        public void onLoadMore() {
          // Clearing the flag sends the result down the load-more branch, which appends once
          // currentPage is past 2.
          isReflushLoadingFlag = false;
          loadingMoreData();
        }
      };

  /**
   * 列表项点击事件，暂无处理
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    };
  };

  /** 声明点击查询触发事件 */
  private NoDoubleClickListener listener = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      // Dispatch by view id: the three choice fields open a list dialog, the two date fields a
      // date dialog, and the button submits the search.
      if (v.getId() == R.id.qgpt_show_schq_scjg_search_name) {
        // 选择品种
        choiceDialog(context, "请选择农产品品种", nameTextView);
      } else if (v.getId() == R.id.qgpt_show_schq_scjg_search_type) {
        // 选择销售类型
        choiceDialog(context, "请选择销售类型", typeTextView);
      } else if (v.getId() == R.id.qgpt_show_schq_scjg_search_palce) {
        choiceDialog(context, "请选择农产品市场", placeTextView);
      } else if (v.getId() == R.id.qgpt_show_schq_scjg_search_start) {
        ShowFlagHelper.doSetDateDialog(context, startTextView);
      } else if (v.getId() == R.id.qgpt_show_schq_scjg_search_end) {
        ShowFlagHelper.doSetDateDialog(context, endTextView);
      } else if (v.getId() == R.id.qgpt_show_schq_scjg_search_btn) {
        // 查询
        doSearchSubmitEvent();
      }
    }
  };

  // 加入显示选择类型数据的集合
  private List<TypeEntry> typeList = null;

  /**
   * 显示农产品的类型
   * 
   * @param context
   * @param title
   * @param textView
   */
  private void choiceDialog(final Context context, String title, final TextView textView) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    View view = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
    builder.setView(view);
    final ListView lv = (ListView) view.findViewById(R.id.choice_dialog_list);
    // This adapter and the handler below shadow the activity's fields of the same names, so
    // messages posted here never reach the price-list handler.
    final ChoiceAdapter adapter = new ChoiceAdapter(context);
    lv.setAdapter(adapter);

    // The dialog opens with an empty list. A worker thread fills the shared typeList field and
    // posts 0 to the local handler, which gives the list to the adapter.
    final AlertDialog dialog = builder.create();
    dialog.show();

    // 线程进行加载数据
    final Handler handler = new Handler() {
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
          case 0:
            // 成功加载了数据，然后数据进行加载
            adapter.setList(typeList);
            adapter.notifyDataSetChanged();

            break;
          default:
            break;
        }
      }
    };

    new Thread(new Runnable() {
      public void run() {
        typeList = new ArrayList<TypeEntry>();

        // The list is chosen by view id. Variety and market lists are read from data files through
        // HqDataHelper, with an "all" entry of id "0" put at index 0; any other field gets the two
        // sale types, "2" wholesale and "3" origin.
        if (textView.getId() == R.id.qgpt_show_schq_scjg_search_name) {
          // 品种数据
          typeList.clear();
          typeList =
              HqDataHelper.getInstalls().getType(context, "data/pzdata.txt");
          typeList.add(0, new TypeEntry("0", "全部农产品"));
        } else if (textView.getId() == R.id.qgpt_show_schq_scjg_search_palce) {
          // 市场数据
          typeList.clear();
          typeList =
              HqDataHelper.getInstalls().getType(context, "data/scdata.txt");
          typeList.add(0, new TypeEntry("0", "所有农产品市场"));
        } else {
          // 类型数据
          typeList.clear();
          typeList.add(new TypeEntry("2", "批发"));
          typeList.add(new TypeEntry("3", "产地"));
        }

        handler.sendEmptyMessage(0);
      }
    }).start();

    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The click position indexes typeList directly, so the list and the adapter must hold the
        // same entries in the same order. The name becomes the text and the id becomes the tag
        // that doSearchSubmitEvent reads.
        textView.setText(typeList.get(position).getName());
        textView.setTag(typeList.get(position).getId());
        dialog.dismiss();
      }
    });
  }

}
