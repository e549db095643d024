/*
 * Holds everything kept in user_info for the local user: ID, node and unit cost, the auto-batch
 * switch, display limits for times and costs, send-route switches, and five relay hops. Strings
 * start empty, and numbers and switches start at zero or false, so a fresh instance means auto
 * batch off and every relay hop empty. Each caller loads its own instance. Gui_PanelUser edits one
 * in place before saving it, while Struct_CostBar and Gui_MainFrame read theirs once, when they
 * load it.
 */
package structure;

/**
 * ユーザー情報（user_info）
 * 最大表示時間・最大表示コスト（書込、読取、総、自己評価、相手評価、貢献、貢献後）はコスト分析設定、
 * 送信手順と中継ノード１～５（プロジェクト、コミュニティ、ユーザーID、ノード）は送信手順設定で保存する。
 */
public class Struct_User {
	
	/**
	 * Set from the user panel, which refuses an empty value on save.
	 */
	String userid = "";
	/**
	 * May be saved empty; the user panel does not check it.
	 */
	String node = "";
	/**
	 * Cost per second, as labelled in the user panel. It is shown there through String.valueOf, so
	 * a stored 2 appears as 2.0 and 1.5 as 1.5.
	 */
	double unit_cost;
	/**
	 * Kept as text, like the rank keys in Struct_Eval_Rank.
	 */
	String eval_rank = "";
	/**
	 * When true, Gui_MainFrame.autoBatch may run last month's analysis at start-up; the default
	 * false means nothing runs until the user turns it on.
	 */
	boolean autobatch;
	/**
	 * Time limits are doubles, while the cost limits below are ints.
	 */
	double write_maxtime;
	double read_maxtime;
	double real_maxtime;
	double my_eval_maxtime;
	double other_eval_maxtime;
	double cont_maxtime;
	double total_maxtime;
	/**
	 * Struct_CostBar takes the write, read, real, cont and total limits, in that order, as the
	 * full bar length for table columns 4 to 8.
	 */
	int write_maxcost;
	int read_maxcost;
	int real_maxcost;
	int my_eval_maxcost;
	int other_eval_maxcost;
	int cont_maxcost;
	int total_maxcost;
	/**
	 * Send-route switches saved together with the relay hops below.
	 */
	boolean send_direct;
	boolean send_direct_option;
	boolean send_direct_option_relay;
	boolean send_direct_option_server;
	/**
	 * Relay hops 1 to 5, each made of a project, a community, a user ID and a node; a hop left at
	 * its defaults has all four strings empty.
	 */
	String relay1_project = "";
	String relay1_community = "";
	String relay1_userid = "";
	String relay1_node = "";
	String relay2_project = "";
	String relay2_community = "";
	String relay2_userid = "";
	String relay2_node = "";
	String relay3_project = "";
	String relay3_community = "";
	String relay3_userid = "";
	String relay3_node = "";
	String relay4_project = "";
	String relay4_community = "";
	String relay4_userid = "";
	String relay4_node = "";
	String relay5_project = "";
	String relay5_community = "";
	String relay5_userid = "";
	String relay5_node = "";
	
	/**
	 * Plain accessors with no checks, so any value is stored as given, including negative limits
	 * and null strings.
	 */
	public String getUserid(){ return userid; }
	public void setUserid(String userid){ this.userid = userid; }
	public String getNode(){ return node; }
	public void setNode(String node){ this.node = node; }
	public double getUnit_cost(){ return unit_cost; }
	public void setUnit_cost(double unit_cost){ this.unit_cost = unit_cost; }
	public String getEval_rank(){ return eval_rank; }
	public void setEval_rank(String eval_rank){ this.eval_rank = eval_rank; }
	public boolean isAutobatch(){ return autobatch; }
	public void setAutobatch(boolean autobatch){ this.autobatch = autobatch; }
	public double getWrite_maxtime(){ return write_maxtime; }
	public void setWrite_maxtime(double write_maxtime){ this.write_maxtime = write_maxtime; }
	public double getRead_maxtime(){ return read_maxtime; }
	public void setRead_maxtime(double read_maxtime){ this.read_maxtime = read_maxtime; }
	public double getReal_maxtime(){ return real_maxtime; }
	public void setReal_maxtime(double real_maxtime){ this.real_maxtime = real_maxtime; }
	public double getMy_eval_maxtime(){ return my_eval_maxtime; }
	public void setMy_eval_maxtime(double my_eval_maxtime){ this.my_eval_maxtime = my_eval_maxtime; }
	public double getOther_eval_maxtime(){ return other_eval_maxtime; }
	public void setOther_eval_maxtime(double other_eval_maxtime){ this.other_eval_maxtime = other_eval_maxtime; }
	public double getCont_maxtime(){ return cont_maxtime; }
	public void setCont_maxtime(double cont_maxtime){ this.cont_maxtime = cont_maxtime; }
	public double getTotal_maxtime(){ return total_maxtime; }
	public void setTotal_maxtime(double total_maxtime){ this.total_maxtime = total_maxtime; }
	public int getWrite_maxcost(){ return write_maxcost; }
	public void setWrite_maxcost(int write_maxcost){ this.write_maxcost = write_maxcost; }
	public int getRead_maxcost(){ return read_maxcost; }
	public void setRead_maxcost(int read_maxcost){ this.read_maxcost = read_maxcost; }
	public int getReal_maxcost(){ return real_maxcost; }
	public void setReal_maxcost(int real_maxcost){ this.real_maxcost = real_maxcost; }
	public int getMy_eval_maxcost(){ return my_eval_maxcost; }
	public void setMy_eval_maxcost(int my_eval_maxcost){ this.my_eval_maxcost = my_eval_maxcost; }
	public int getOther_eval_maxcost(){ return other_eval_maxcost; }
	public void setOther_eval_maxcost(int other_eval_maxcost){ this.other_eval_maxcost = other_eval_maxcost; }
	public int getCont_maxcost(){ return cont_maxcost; }
	public void setCont_maxcost(int cont_maxcost){ this.cont_maxcost = cont_maxcost; }
	public int getTotal_maxcost(){ return total_maxcost; }
	public void setTotal_maxcost(int total_maxcost){ this.total_maxcost = total_maxcost; }
	public boolean isSend_direct(){ return send_direct; }
	public void setSend_direct(boolean send_direct){ this.send_direct = send_direct; }
	public boolean isSend_direct_option(){ return send_direct_option; }
	public void setSend_direct_option(boolean send_direct_option){ this.send_direct_option = send_direct_option; }
	public boolean isSend_direct_option_relay(){ return send_direct_option_relay; }
	public void setSend_direct_option_relay(boolean send_direct_option_relay){ this.send_direct_option_relay = send_direct_option_relay; }
	public boolean isSend_direct_option_server(){ return send_direct_option_server; }
	public void setSend_direct_option_server(boolean send_direct_option_server){ this.send_direct_option_server = send_direct_option_server; }
	public String getRelay1_project(){ return relay1_project; }
	public void setRelay1_project(String relay1_project){ this.relay1_project = relay1_project; }
	public String getRelay1_community(){ return relay1_community; }
	public void setRelay1_community(String relay1_community){ this.relay1_community = relay1_community; }
	public String getRelay1_userid(){ return relay1_userid; }
	public void setRelay1_userid(String relay1_userid){ this.relay1_userid = relay1_userid; }
	public String getRelay1_node(){ return relay1_node; }
	public void setRelay1_node(String relay1_node){ this.relay1_node = relay1_node; }
	public String getRelay2_project(){ return relay2_project; }
	public void setRelay2_project(String relay2_project){ this.relay2_project = relay2_project; }
	public String getRelay2_community(){ return relay2_community; }
	public void setRelay2_community(String relay2_community){ this.relay2_community = relay2_community; }
	public String getRelay2_userid(){ return relay2_userid; }
	public void setRelay2_userid(String relay2_userid){ this.relay2_userid = relay2_userid; }
	public String getRelay2_node(){ return relay2_node; }
	public void setRelay2_node(String relay2_node){ this.relay2_node = relay2_node; }
	public String getRelay3_project(){ return relay3_project; }
	public void setRelay3_project(String relay3_project){ this.relay3_project = relay3_project; }
	public String getRelay3_community(){ return relay3_community; }
	public void setRelay3_community(String relay3_community){ this.relay3_community = relay3_community; }
	public String getRelay3_userid(){ return relay3_userid; }
	public void setRelay3_userid(String relay3_userid){ this.relay3_userid = relay3_userid; }
	public String getRelay3_node(){ return relay3_node; }
	public void setRelay3_node(String relay3_node){ this.relay3_node = relay3_node; }
	public String getRelay4_project(){ return relay4_project; }
	public void setRelay4_project(String relay4_project){ this.relay4_project = relay4_project; }
	public String getRelay4_community(){ return relay4_community; }
	public void setRelay4_community(String relay4_community){ this.relay4_community = relay4_community; }
	public String getRelay4_userid(){ return relay4_userid; }
	public void setRelay4_userid(String relay4_userid){ this.relay4_userid = relay4_userid; }
	public String getRelay4_node(){ return relay4_node; }
	public void setRelay4_node(String relay4_node){ this.relay4_node = relay4_node; }
	public String getRelay5_project(){ return relay5_project; }
	public void setRelay5_project(String relay5_project){ this.relay5_project = relay5_project; }
	public String getRelay5_community(){ return relay5_community; }
	public void setRelay5_community(String relay5_community){ this.relay5_community = relay5_community; }
	public String getRelay5_userid(){ return relay5_userid; }
	public void setRelay5_userid(String relay5_userid){ this.relay5_userid = relay5_userid; }
	public String getRelay5_node(){ return relay5_node; }
	public void setRelay5_node(String relay5_node){ this.relay5_node = relay5_node; }
}
