package cn.fenvonix.westore.ui.printing;
