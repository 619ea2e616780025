/*
 * Holds chart data in one of two shapes fixed at construction: a single list of ChartPoint for a
 * pie chart, or several named series keyed by flag for a bar chart, with flags keeping insertion
 * order. Each accessor branches on isSingle to return names, values, totals or a rounded axis
 * maximum. Values come as strings from ChartPoint.getNum and go through Float.parseFloat, so a
 * non-numeric entry throws NumberFormatException in the numeric methods. Several methods walk
 * indexes 0..map.size()-1 of flags, so in series mode the two must stay the same length.
 */
package cn.brirador.mwsa.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data {
	// 数据
	/**
	 * 柱状
	 */
	private List<String> flags;
	private Map<String, List<ChartPoint>> map;
	/**
	 * 饼形图
	 */
	private List<ChartPoint> sList;
	private boolean isSingle=false;//单一数据
	
	public Data(boolean isSingle){
		this.isSingle=isSingle;
		flags= new ArrayList<String>();
		
		// flags is always created, but only the container for the chosen mode is; the other stays
		// null.
		if (isSingle)
			sList=new ArrayList<ChartPoint>();
		else
		map = new HashMap<String, List<ChartPoint>>();
	}
	public boolean isSingle() {
		return isSingle;
	}

	public List<ChartPoint> getsList() {
		return sList;
	}

	public void setSingleList(List<ChartPoint> sList) {
		if (!isSingle)
			throw new IllegalArgumentException("isSingle为false时，不能在此方法添加数据项，你应该在addChartData方法添加");
		this.sList = sList;
	}

	/**
	 * Single mode returns the point names and series mode the flags; both return null rather than
	 * an empty array when there is nothing.
	 */
	public  String[] getFlag() {
		String[] ss;
		if (isSingle()) {
			int size=0;
			if (sList!=null)
			size=sList.size();
			if (size > 0) {
				ss = new String[size];
				for (int i = 0; i < size; i++)
					ss[i] = sList.get(i).getName();
				return ss;
			}
		} else {
			int size=0;
			if (flags!=null)
				size=flags.size();
			if (size > 0) {
				ss = new String[size];
				for (int i = 0; i < size; i++)
					ss[i] = flags.get(i);
				return ss;
			}
		}
		return null;
	}
	/**
	 * 注意：isSingle为false时，才调次方法
	 * @param flag
	 * @param list
	 */
	public  void addChartData(String flag, List<ChartPoint> list) {
		if (isSingle)
			throw new IllegalArgumentException("isSingle为true时，不能在此方法添加数据项，你应该在setsList方法添加");
		flags.add(flag);
		map.put(flag, list);
	}

	public void setFlag(List<String> flag) {
		this.flags = flag;
	}

	public Map<String, List<ChartPoint>> getMap() {
		return map;
	}

	public void setMap(Map<String, List<ChartPoint>> map) {
		this.map = map;
	}

	// 最大值
	public int getMaxNum() {
		// Starts at 0, so all-negative data leaves max at 0. The test !(max > cnum) takes a value
		// equal to or above the current max.
		float max = 0;
		if (isSingle()) {
			int len;
			if (sList == null)
				len = 0;
			else
				len = sList.size();
			for (int k = 0; k < len; k++) {
				String num = sList.get(k).getNum();
				float cnum = Float.parseFloat(num);
				if (!(max > cnum))
					max = cnum;
			}
		}else{
			for (int i = 0; i < map.size(); i++) {
				String flag = flags.get(i);
				List<ChartPoint> list = map.get(flag);
				int len;
				if (list == null)
					len = 0;
				else
					len = list.size();
				for (int k = 0; k < len; k++) {
					String num = list.get(k).getNum();
					float cnum = Float.parseFloat(num);
					if (!(max > cnum))
						max = cnum;
				}
			}
		}
		// Rounds up to a step chosen by magnitude: 1234 is above 1000, ceil(1.234) is 2, giving
		// 2000; 7 gives ceil(1.4) of 2, giving 10.
		int intMax=0;
		if (max > 5000) {
			int itemMax = (int) Math.ceil(max / 5000.0f);
			intMax = itemMax * 5000;
		} else if (max > 1000) {
			int itemMax = (int) Math.ceil(max / 1000.0f);
			intMax = itemMax * 1000;
		} else if (max > 500) {
			int itemMax = (int) Math.ceil(max / 500.0f);
			intMax = itemMax * 500;
		} else if (max > 100) {
			int itemMax = (int) Math.ceil(max / 100.0f);
			intMax = itemMax * 100;
		} else if (max > 50) {
			int itemMax = (int) Math.ceil(max / 50.0f);
			intMax = itemMax * 50;
		} else if (max > 10) {
			int itemMax = (int) Math.ceil(max / 10.0f);
			intMax = itemMax * 10;
		} else {
			int itemMax = (int) Math.ceil(max / 5.0f);
			intMax = itemMax * 5;
		}
		// Zero or all-negative data still yields an axis of 5.
		if (intMax == 0)
			return 5;
		return intMax;
	}

	// 数据的最大位数
	public String getMaxYString() {
		String max = "0";
		int slen = 1;
		if (isSingle()) {
			int len;
			if (sList == null)
				len = 0;
			else
				len = sList.size();
			for (int k = 0; k < len; k++) {
				String num = sList.get(k).getNum();
				int s = num.length();
				// Keeps the longest numeric string, with the later one winning on a tie.
				if (s >= slen)
					max = num;
				if (s >= slen)
					slen = s;
			}
		} else {
			for (int i = 0; i < map.size(); i++) {
				String flag = flags.get(i);
				List<ChartPoint> list = map.get(flag);
				int len;
				if (list == null)
					len = 0;
				else
					len = list.size();
				for (int k = 0; k < len; k++) {
					String num = list.get(k).getNum();
					int s = num.length();
					if (s >= slen)
						max = num;
					if (s >= slen)
						slen = s;
				}
			}
		}

		// Uses the rounded maximum's text only if it is longer. For "12.5" and "300", slen is 4
		// and getMaxNum gives "300", so "12.5" is returned.
		String maxs = String.valueOf(getMaxNum());
		if (maxs.length() > slen)
			return maxs;
		return max;
	}

	public String[] getXArray() {
		int i=0;
		String[] ss;
		if (isSingle()) {
			if (sList!=null)
				i=sList.size();
			if (i>0) {
				ss = new String[i];
				for (int i1 = 0; i1 < i; i1++)
				ss[i1] = sList.get(i1).getName();
			return ss;
			}
		} else {
			int size = 0;
			if (map == null)
				size = 0;
			else
				size = map.size();
			if (size > 0) {
				// X labels come only from the series of flags.get(0).
				List<ChartPoint> list = map.get(flags.get(0));
				if (list != null)
					i = list.size();
				if (i > 0) {
					ss = new String[i];
				for (int i1 = 0; i1 < i; i1++)
					ss[i1] = list.get(i1).getName();
				return ss;
				}
			}
		}
		return null;
	}

	/**
	 * In single mode flag is ignored and all values are returned; an unknown flag or empty data
	 * gives null.
	 */
	public String[] getYArray(String flag) {
		int i=0;
		String[] ss;
		if (isSingle()) {
			if (sList!=null)
				i=sList.size();
			if (i>0) {
				ss = new String[i];
				for (int i1 = 0; i1 < i; i1++)
				ss[i1] = sList.get(i1).getNum();
			return ss;
			}
		} else {
			int size = 0;
			if (map == null)
				size = 0;
			else
				size = map.size();
			if (size > 0) {
				List<ChartPoint> list = map.get(flag);
				if (list != null)
					i = list.size();
				if (i > 0) {
					ss = new String[i];
				for (int i1 = 0; i1 < i; i1++)
					ss[i1] = list.get(i1).getNum();
				return ss;
				}
			}
		}
		return null;
	}

	public int getColumn() {
		// Single mode always counts as one column.
		return isSingle()?1:(flags == null ? 0 : flags.size());
	}
	public float getTotal() {
		float total=0;
		if (!isSingle)
			throw new IllegalArgumentException("isSingle为false时，不能用此方法统计总数");
		int size=0;
		if (sList == null)
			size = 0;
		else
			size = sList.size();
		for (int i=0;i<size;i++) {
			String num = sList.get(i).getNum();
			float cnum = Float.parseFloat(num);
			total+=cnum;
		}
		return total;
	}
	
	/**
	 * Single mode ignores flag and sums every value; an unknown flag gives 0.
	 */
	public float getTotalofColunm(String flag) {
		float total=0;
		if (isSingle()) {
			int size=0;
			if (sList == null)
				size = 0;
			else
				size = sList.size();
			for (int i=0;i<size;i++) {
				String num = sList.get(i).getNum();
				float cnum = Float.parseFloat(num);
				total+=cnum;
			}
			return total;
		}
		if (getColumn() > 0) {
			int size=0;
			List<ChartPoint> list = map.get(flag);
			if (list == null)
				size = 0;
			else
				size = list.size();
			for (int i=0;i<size;i++) {
				String num = list.get(i).getNum();
				float cnum = Float.parseFloat(num);
				total+=cnum;
			}
		}
		return total;
	}
	
	/**
	 * Single mode returns a possibly empty array, never null. Series mode returns null when there
	 * are no flags and an empty array for an unknown flag.
	 */
	public float[] getYFloat(String flag) {
		float[] fs=null;
		if (isSingle) {
			int size=0;
			if (sList!=null)
				size=sList.size();
			fs=new float[size];
			for (int i=0;i<size;i++) {
				String num = sList.get(i).getNum();
				float cnum = Float.parseFloat(num);
				fs[i]=cnum;
			}
		} else {
			if (getColumn() > 0) {
				int len;
				List<ChartPoint> list = map.get(flag);
				if (list == null)
					len = 0;
				else
					len = list.size();
				fs=new float[len];
				for (int k = 0; k < len; k++) {
					String num = list.get(k).getNum();
					float cnum = Float.parseFloat(num);
					fs[k]=cnum;
				}
			} 
		}
		return fs;
	}
}
