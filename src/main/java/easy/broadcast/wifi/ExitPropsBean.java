package easy.broadcast.wifi;

/** One promoted app of the exit list. */
public class ExitPropsBean {

	final String name;
	final String link;

	ExitPropsBean(String name, String link) {
		this.name = name;
		this.link = link;
	}
}
