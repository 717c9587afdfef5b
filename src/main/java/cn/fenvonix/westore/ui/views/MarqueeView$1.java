package cn.fenvonix.westore.ui.views;
