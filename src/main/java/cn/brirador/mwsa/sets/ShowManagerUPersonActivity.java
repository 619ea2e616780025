/*
 * Reuses ShowManagerPersonActivity's list screen, changing only the title and the info activity a
 * tapped row opens.
 */
package cn.brirador.mwsa.sets;

/**
 * 单位管理员列表：与ShowManagerPersonActivity相同(共用state、admins)，
 * 点击进入的信息页只有本单位的管理员可以维护，其它单位只能查看和拨打电话
 */
public class ShowManagerUPersonActivity extends ShowManagerPersonActivity {

	@Override
	protected String getTitleName() {
		return "单位管理员";
	}

	@Override
	protected Class<?> getInfoClass() {
		return ShowMannagerUInfoActivity.class;
	}
}
