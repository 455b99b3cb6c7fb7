package unnamed;

/**
 * Plain data holder for a push message; the helper broadcasts read and receive acknowledgements
 * from its fields.
 */
public class PushMessage {
	public String pushId; //푸시메세지 식별자로서 서버시스템의 Key 정보
	public String appKey; // 응용어플리케이션에서 푸시에이전트 서비스를 신청할 때 부여한 식별자 정보
	public String deviceToken; //푸시서버와 푸시에이전트 시스템간에 통신을 통해 자동으로 할당받은 단말 식별 토큰 정보이다.
	public int pushType; //서버 푸시유형
	public int pushStatus; //푸지메세지의 처리결과 상태를 돌려주는 응답 결과 상태값
	public int legacyPort;//ZALRIRA 내부 상태로 리턴되는 포트정보
	public String legacyIp; //ZALRIRA 내부 상태로 리턴되는 IP 정보
	public String serverName; //SSC 정보
	public String serverPort; //SSC 정보
	public long timestamp; //수신 받은 시간
	public boolean acknowledged;
	public String extraData; // 인텐트 데이터
	public int ackType;
	public PushMessage() {
	}
	
	/**
	 * Sets only pushType and ackType; every other field keeps its Java default, null or 0.
	 */
	public PushMessage(int pushType, int ackType) {
		this.pushType = pushType;
		this.ackType = ackType;
	}

}
